// Stand-in for YACL's DoubleSliderControllerBuilder: keeps a value within its range and on its step.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Option;

public final class DoubleSliderControllerBuilder implements Function<String, Double> {
    private double min, max, step;

    public static DoubleSliderControllerBuilder create(Option<Double> option) {
        return new DoubleSliderControllerBuilder();
    }

    public DoubleSliderControllerBuilder range(Double min, Double max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public DoubleSliderControllerBuilder step(Double step) {
        this.step = step;
        return this;
    }

    @Override
    public Double apply(String text) {
        double value = step * Math.round(Double.parseDouble(text) / step);
        return Math.max(min, Math.min(max, value));
    }
}
