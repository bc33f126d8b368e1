// Stand-in for YACL's Option, its own builder: a named value bound to the config.
package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class Option<T> {
    private Component name;
    private Consumer<T> setter;
    private Function<String, T> controller;
    private T pendingValue;

    public static <T> Option<T> createBuilder() {
        return new Option<>();
    }

    public Option<T> name(Component name) {
        this.name = name;
        return this;
    }

    public Option<T> description(OptionDescription description) {
        return this;
    }

    /**
     * Default and getter go unused here; in YACL the getter gives the option's starting value.
     */
    public Option<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
        this.setter = setter;
        return this;
    }

    public Option<T> controller(Function<Option<T>, ? extends Function<String, T>> controller) {
        this.controller = controller.apply(this);
        return this;
    }

    public Option<T> build() {
        return this;
    }

    public Component name() {
        return name;
    }

    public void requestSet(String text) {
        pendingValue = controller.apply(text);
    }

    public void applyValue() {
        if (pendingValue != null) {
            setter.accept(pendingValue);
        }
    }
}
