// Stand-in for YACL's BooleanControllerBuilder: reads true or false.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Option;

public final class BooleanControllerBuilder implements Function<String, Boolean> {
    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    /**
     * No effect here; YACL shows Yes and No.
     */
    public BooleanControllerBuilder yesNoFormatter() {
        return this;
    }

    @Override
    public Boolean apply(String text) {
        return Boolean.parseBoolean(text);
    }
}
