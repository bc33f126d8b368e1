// Stand-in for Minecraft's command dispatcher: carries out `time set <n>` and `gamerule advance_time <true|false>`.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;

public class Commands {
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        MinecraftServer server = source.server();
        String[] words = command.split(" ");
        // Only these two commands work here.
        if (command.matches("time set \\d+")) {
            server.dayTime = Long.parseLong(words[2]);
        } else if (command.matches("gamerule advance_time (true|false)")) {
            server.advanceTime = Boolean.parseBoolean(words[2]);
        } else {
            System.out.println("Unknown or incomplete command: " + command);
        }
    }
}
