// Stand-in for YACL's generated screen: set an option's value by its name, then Save.
package dev.isxander.yacl3.gui;

import java.util.List;
import java.util.stream.Stream;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Runnable saveFunction;

    public YACLScreen(List<ConfigCategory> categories, Runnable saveFunction) {
        this.categories = categories;
        this.saveFunction = saveFunction;
    }

    private Stream<Option<?>> options() {
        return categories.stream().flatMap(category -> category.options().stream());
    }

    public void set(String name, String text) {
        options().filter(option -> option.name().text().equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("No option named " + name)).requestSet(text);
    }

    // Applies the pending values through their bindings, then saves
    public void save() {
        options().forEach(Option::applyValue);
        saveFunction.run();
    }
}
