// Stand-in for YACL's ConfigCategory, its own builder: a list of options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ConfigCategory {
    private final List<Option<?>> options = new ArrayList<>();

    public static ConfigCategory createBuilder() {
        return new ConfigCategory();
    }

    /**
     * The name is dropped here; YACL keeps it as the category title.
     */
    public ConfigCategory name(Component name) {
        return this;
    }

    public ConfigCategory option(Option<?> option) {
        options.add(option);
        return this;
    }

    public ConfigCategory build() {
        return this;
    }

    public List<Option<?>> options() {
        return options;
    }
}
