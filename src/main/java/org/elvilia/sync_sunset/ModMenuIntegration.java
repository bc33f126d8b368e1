/*
 * Builds the Mod Menu configuration screen with YetAnotherConfigLib: a single "General" category
 * holding six options, each bound through a getter and setter to a field of the shared
 * SunsetConfig instance. The screen only writes values into that object, and when the user saves,
 * YetAnotherConfigLib calls SunsetConfig::save to persist them. Slider ranges and steps limit
 * which values can be entered from this screen.
 */
package org.elvilia.sync_sunset;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;

/**
 * Marked client-only so the Fabric loader does not load this screen code in a dedicated server
 * environment.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    /**
     * Mod Menu calls the returned factory with the screen to return to, each time the user opens
     * this mod's settings.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda builds a new screen on every call, so each opening reads the config values as
        // they stand at that moment.
        return (parent) -> {
            // Every option's getter and setter captures this one instance, so edits change the
            // object that SunsetConfig.get() returns rather than a copy.
            SunsetConfig cfg = SunsetConfig.get();
            // In each binding the first argument is the default that reset restores, then the
            // getter, then the setter. The UTC offset slider covers -12 to 12 in steps of 0.5, so
            // a half-hour zone such as 5.5 can be picked. Altitude covers 0 to 100000 in steps of
            // 50, and the metres toggle decides whether that number means metres or feet. Latitude
            // and longitude move in steps of 0.01 degrees.
            return YetAnotherConfigLib.createBuilder()
                .title(Component.literal("Sunset Sync Time"))
                .category(ConfigCategory.createBuilder()
                    .name(Component.literal("General"))
                    .option(Option.<Boolean>createBuilder()
                        .name(Component.literal("Enable Mod"))
                        .description(OptionDescription.of(Component.literal("Enable/disable the mod")))
                        .binding(true, () -> cfg.enabled, val -> cfg.enabled = val)
                        .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter())
                        .build())
                    .option(Option.<Double>createBuilder()
                        .name(Component.literal("UTC Offset"))
                        .description(OptionDescription.of(Component.literal("Timezone offset from UTC")))
                        .binding(-7.0,
                            () -> cfg.utcOffset,
                            val -> cfg.utcOffset = val)
                        .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                            .range(-12.0, 12.0)
                            .step(0.5))
                        .build())
                    .option(Option.<Double>createBuilder()
                        .name(Component.literal("Altitude ASL"))
                        .description(OptionDescription.of(Component.literal("Height above sea level")))
                        .binding(0.0,
                            () -> cfg.altitude,
                            val -> cfg.altitude = val)
                        .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                            .range(0.0, 100000.0)
                            .step(50.0))
                        .build())
                    .option(Option.<Boolean>createBuilder()
                        .name(Component.literal("Altitude in metres"))
                        .description(OptionDescription.of(Component.literal("If true -> the above altitude unit is metres. If false -> the above altitude unit is feet.")))
                        .binding(true, () -> cfg.metres, val -> cfg.metres = val)
                        .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter())
                        .build())
                    .option(Option.<Double>createBuilder()
                        .name(Component.literal("Degrees Latitude"))
                        .description(OptionDescription.of(Component.literal("Degrees latitude")))
                        .binding(49.0,
                            () -> cfg.latitude,
                            val -> cfg.latitude = val)
                        .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                            .range(-90.0, 90.0)
                            .step(0.01))
                        .build())
                    .option(Option.<Double>createBuilder()
                        .name(Component.literal("Degrees Longitude"))
                        .description(OptionDescription.of(Component.literal("Degrees longitude")))
                        .binding(-122.0,
                            () -> cfg.longitude,
                            val -> cfg.longitude = val)
                        .controller(opt -> DoubleSliderControllerBuilder.create(opt)
                            .range(-180.0, 180.0)
                            .step(0.01))
                        .build())
                    .build())
                .save(SunsetConfig::save)
                .build()
                .generateScreen(parent);
        };
    }
}
