/*
 * Drives the mod through the stub loader, server and config screen and checks the day time,
 * advance_time and config file it leaves. The config file and the tick listener list are static,
 * so reset clears them before each test; startAt then writes a config and starts a fresh mod, save
 * edits and saves the screen, and server.tick() runs the mod's listeners.
 */
package org.elvilia.sync_sunset;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

class SyncSunsetTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("sync_sunset.json");
    private final MinecraftServer server = new MinecraftServer();

    @BeforeEach
    void reset() throws Exception {
        // Listeners from earlier tests' mod instances would otherwise keep running on this test's
        // ticks.
        ServerTickEvents.END_SERVER_TICK.clear();
        // Static and set by SunsetConfig.save, so one test's save would otherwise force a
        // recalculation in the next.
        Sync_sunset.recalculateNextTick = false;
        Files.createDirectories(FILE.getParent());
    }

    // Writes a config file whose solar noon is this many hours from now, then starts the mod as the loader does
    private static Sync_sunset startAt(double latitude, double hoursToNoon) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Local clock time in hours plus the offset; at 09:30 with hoursToNoon 3 this is 12.5,
        // giving utcOffset 0.5.
        double noon = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0
            + calendar.get(Calendar.SECOND) / 3600.0 + hoursToNoon;
        // Fields left out keep their defaults, since Gson builds the object through its no-arg
        // constructor.
        Files.writeString(FILE, "{\"latitude\": " + latitude + ", \"longitude\": 0.0, \"utcOffset\": " + (noon - 12.0) + "}");
        // The stub loader builds a new object per call, so each startAt gets a fresh mod.
        Sync_sunset mod = (Sync_sunset) FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).get(0);
        mod.onInitialize();
        return mod;
    }

    // Opens the config screen as Mod Menu does, sets each option name to the value after it, and presses Save
    private static void save(String... edits) {
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        YACLScreen screen = (YACLScreen) modMenu.getModConfigScreenFactory().create(null);
        for (int i = 0; i < edits.length; i += 2) {
            screen.set(edits[i], edits[i + 1]);
        }
        screen.save();
    }

    @Test
    void firstTickSetsTheTimeOfTheLoadedPlaceAndLocksIt() throws Exception {
        startAt(0.0, 0.0);
        server.tick();
        server.tick();
        assertEquals(6000, server.dayTime, 20);
        assertFalse(server.advanceTime);
    }

    @Test
    void tickFollowsDayNightAndPolarSun() throws Exception {
        // Three hours either side of noon at the equator land about 3400 ticks before and after
        // 6000.
        assertEquals(2590, startAt(0.0, 3.0).getCurrentTick(), 60);    // sunrise -> noon
        assertEquals(9390, startAt(0.0, -3.0).getCurrentTick(), 60);   // noon -> sunset
        assertEquals(18001, startAt(0.0, 12.0).getCurrentTick(), 20);  // night
        // Days 266 to 365 and 1 to 80 give 85, north's winter: day 1 gives (1 + 100) % 366 = 101,
        // under 181.
        double winterLatitude = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 100) % 366 < 181 ? 85.0 : -85.0;
        assertEquals(6000, startAt(-winterLatitude, 0.0).getCurrentTick(), 20);   // summer
        assertEquals(18001, startAt(winterLatitude, 12.0).getCurrentTick(), 20);  // winter
    }

    @Test
    void loadFallsBackToDefaultsWithoutAReadableFile() throws Exception {
        Files.writeString(FILE, "{\"latitude\": 10.0}");
        SunsetConfig.load();
        assertEquals(10.0, SunsetConfig.get().latitude);
        Files.delete(FILE);
        SunsetConfig.load();
        assertEquals(49.0, SunsetConfig.get().latitude);

        // The missing closing brace makes Gson throw, so load falls back to the defaults.
        Files.writeString(FILE, "{\"latitude\": 10.0");
        SunsetConfig.load();
        assertEquals(49.0, SunsetConfig.get().latitude);
    }

    @Test
    void screenSavesEveryOptionToTheFile() throws Exception {
        Files.deleteIfExists(FILE);
        // The screen snaps and clamps these: 2.4 comes back as 2.5, 120 as 100 and 95 as 90.
        save("Enable Mod", "false", "UTC Offset", "2.4", "Altitude ASL", "120", "Altitude in metres", "false",
            "Degrees Latitude", "95", "Degrees Longitude", "10.004");

        SunsetConfig.load();
        SunsetConfig config = SunsetConfig.get();
        assertFalse(config.enabled);
        assertEquals(2.5, config.utcOffset);
        assertEquals(100.0, config.altitude);
        assertFalse(config.metres);
        assertEquals(90.0, config.latitude);
        // A delta, since the stub slider multiplies its step by a rounded count and may miss 10.0
        // in the last bits.
        assertEquals(10.0, config.longitude, 1e-9);
    }

    @Test
    void saveRecalibratesOnTheNextTick() throws Exception {
        startAt(0.0, 12.0);
        server.tick();
        save("Degrees Longitude", "180"); // solar noon moves 12 hours, to now
        // save set recalculateNextTick, so this tick works from the new longitude.
        server.tick();
        assertEquals(6000, server.dayTime, 20);
    }

    @Test
    void savingWithTheModOffGivesTheWorldItsClockBack() throws Exception {
        startAt(0.0, 0.0);
        server.tick();
        save("Enable Mod", "false");
        server.tick();
        assertTrue(server.advanceTime);
        long time = server.dayTime;
        server.tick();
        // The clock now moves by exactly one per tick, so the mod no longer sets it.
        assertEquals(time + 1, server.dayTime);
    }
}
