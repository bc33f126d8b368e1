// Stand-in for Minecraft's CommandSourceStack: the server a command runs on. Nothing here prints feedback.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer server) {
    public CommandSourceStack withSuppressedOutput() {
        return this;
    }
}
