package org.elvilia.sync_sunset;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

public class SunsetConfig {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("sync_sunset.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // The one config in use: load() fills it in place, so a reference taken before stays current
    private static final SunsetConfig INSTANCE = new SunsetConfig();

    public boolean enabled = true;
    public double utcOffset = -7.0;
    public double altitude = 0.0;
    public boolean metres = true;
    public double latitude = 49.0;
    public double longitude = -122.0;

    public static SunsetConfig get() {
        return INSTANCE;
    }

    /**
     * Reads the config file into the config in use.
     * No file, or one that can't be read: defaults.
     */
    public static void load() {
        SunsetConfig read = new SunsetConfig();
        if (Files.exists(FILE)) {
            try {
                // Gson returns null for an empty file, and requireNonNull turns that into a
                // failure so the defaults apply. Fields missing from the JSON keep their initial
                // values.
                read = Objects.requireNonNull(GSON.fromJson(Files.readString(FILE), SunsetConfig.class));
            } catch (Exception e) {
                Sync_sunset.LOGGER.error("Could not read {}, using the defaults: {}", FILE, e.toString());
            }
        }
        // read is still a fresh config after any failure, so a bad file resets the config in use
        // to defaults instead of keeping the last values.
        INSTANCE.enabled = read.enabled;
        INSTANCE.utcOffset = read.utcOffset;
        INSTANCE.altitude = read.altitude;
        INSTANCE.metres = read.metres;
        INSTANCE.latitude = read.latitude;
        INSTANCE.longitude = read.longitude;
    }

    /**
     * Writes the config in use to the file and has
     * the mod recalculate from it on the next tick.
     */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(INSTANCE));
        } catch (Exception e) {
            Sync_sunset.LOGGER.error("Could not write {}: {}", FILE, e.toString());
        }
        // This is set even when the write fails, so the values in memory still take effect.
        Sync_sunset.recalculateNextTick = true;
    }
}
