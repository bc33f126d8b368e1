// Stand-in for YACL's YetAnotherConfigLib, its own builder.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class YetAnotherConfigLib {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable saveFunction;

    public static YetAnotherConfigLib createBuilder() {
        return new YetAnotherConfigLib();
    }

    public YetAnotherConfigLib title(Component title) {
        return this;
    }

    public YetAnotherConfigLib category(ConfigCategory category) {
        categories.add(category);
        return this;
    }

    public YetAnotherConfigLib save(Runnable saveFunction) {
        this.saveFunction = saveFunction;
        return this;
    }

    public YetAnotherConfigLib build() {
        return this;
    }

    /**
     * Parent goes unused here; YACL's screen returns to it when closed.
     */
    public Screen generateScreen(Screen parent) {
        return new YACLScreen(categories, saveFunction);
    }
}
