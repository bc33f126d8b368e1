// Stand-in for the game's main: does the host's part in running the mod, no more.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static void main(String[] args) {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer();
        tick(server);
        if (args.length > 0) {
            ModMenuApi modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
            YACLScreen screen = (YACLScreen) modMenu.getModConfigScreenFactory().create(null);
            for (String arg : args) {
                // Each argument is name=value for a screen option; the game's main takes launch
                // options.
                String[] edit = arg.split("=", 2);
                screen.set(edit[0], edit[1]);
            }
            screen.save();
            tick(server);
        }
    }

    private static void tick(MinecraftServer server) {
        for (int i = 0; i < 3; i++) {
            server.tick();
            System.out.println("day time " + server.dayTime + ", advance_time " + server.advanceTime);
        }
    }
}
