// Stand-in for Minecraft's server: day time, the advance_time rule, its commands and a tick.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class MinecraftServer {
    public long dayTime;
    public boolean advanceTime = true;
    private final Commands commands = new Commands();

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * Only day time and listeners here; Minecraft's tick also runs worlds.
     */
    public void tick() {
        if (advanceTime) {
            dayTime++;
        }
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.onEndTick(this));
    }
}
