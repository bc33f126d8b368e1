package org.elvilia.sync_sunset;

import java.util.Calendar;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pins world time to the real local clock: sunrise, solar noon and sunset each map to a fixed
 * tick, and positions in between are interpolated.
 */
public class Sync_sunset implements ModInitializer {
	public static final String MOD_ID = "sync_sunset";

	private SunsetConfig config;

    // Logger
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
     * A flag to recalculate angular offset and
     * sun position coefficients on the next tick.
     */
    public static boolean recalculateNextTick = false;

    // Derived variables
    private double angularOffset = 0.0;
    private double sunset;
    private double sunrise;
    private double noon;

    /**
     * Constants for altitude -> angular offset calculation
     */
    private static final double riseAngle = -0.833;
    private static final double metreCoef = 1.75;
    private static final double feetCoef = 0.97;

    /**
     * Sun position estimation variables
     */
    private double declination;

    /**
     * Conversion variables
     */
    private double nightLength;

	@Override
	public void onInitialize() {
        this.config = SunsetConfig.get();

        SunsetConfig.load();

		// Calculate angular offset and sun position
        setAngularOffset();
        calculateSunCoefs();
        // These are the hours from sunset to the next sunrise. With sunrise at 6 and sunset at 20,
        // the night lasts 6 + 24 - 20 = 10 hours.
        nightLength = sunrise + 24.0 - sunset;

        // On each tick, perform lock time and set time operations
		ServerTickEvents.END_SERVER_TICK.register((server -> {
            // Read again on every tick so the handler uses whatever instance get() returns now.
            config = SunsetConfig.get();

            if (config.enabled) {
                // Sun times are only recomputed here. Otherwise they keep the date of the last
                // calculation.
                if (recalculateNextTick) {
                    setAngularOffset();
                    calculateSunCoefs();
                    nightLength = sunrise + 24.0 - sunset;
                    recalculateNextTick = false;
                    System.out.println("[sync_sunset] Recalibrated.");
                }
                
                // Output is suppressed so the commands issued on every tick send no feedback.
                CommandSourceStack commandSource = server.createCommandSourceStack().withSuppressedOutput();

                // Disable tick advancing
                server.getCommands().performPrefixedCommand(commandSource, "gamerule advance_time false");

                // Set the time to the current tick
                server.getCommands().performPrefixedCommand(commandSource, "time set " + getCurrentTick());
            } else {
                // The flag is not cleared in this branch, so this command runs again on every tick
                // until the mod is enabled.
                if (recalculateNextTick) {
                    CommandSourceStack commandSource = server.createCommandSourceStack().withSuppressedOutput();

                    // Reenable tick advancing
                    server.getCommands().performPrefixedCommand(commandSource, "gamerule advance_time true");
                }
            }
		}));
	}

    private static double lerp(double v0, double v1, double p) {
        return (v1 - v0) * p + v0;
    }

    /**
     * This is inverse lerp. For example, lerpP(0, 10, 2.5) = 0.25. It divides by zero when v0 ==
     * v1.
     */
    private static double lerpP(double v0, double v1, double y) {
        return (y - v0) / (v1 - v0);
    }

    /**
     * Returns the current tick by converting the
     * current time against the suntime values.
     * @return The current tick.
     */
    public int getCurrentTick() {
        // Sunset, solar noon and sunrise map to these ticks.
        double vSet = 12786.0;
        double vNoon = 6000.0;
        double vRise = 23216.0;
        
        // The hour comes from the JVM default zone, while sunrise and sunset use the configured
        // utcOffset. They only line up when the two agree.
        Calendar calendar = Calendar.getInstance();
        double t = 
            calendar.get(Calendar.HOUR_OF_DAY) + 
            calendar.get(Calendar.MINUTE)  / 60.0 + 
            calendar.get(Calendar.SECOND) / 3600.0;

        // Tick depends on where time is relative
        // to sunrise and sunset values
        if (t < this.sunrise || t >= this.sunset) // Nighttime
        {
            // Shift t so that it counts hours since sunset
            t += t >= this.sunset ? -this.sunset : 24.0 - this.sunset; // [0, nightLength]

            // With sunset at 20 and a 10 h night, 1:00 gives t = 5 and p = 0.5. That becomes 12786
            // + 0.5 × 10430 = 18001.
            double p = lerpP(0.0, this.nightLength, t); // [0, 1]
            t = lerp(vSet, vRise, p);
        }
        else if (t > this.sunrise) // Daytime
        {
            if (t < this.noon) // Sunrise -> noon
            {
                // 784 ticks lie between the sunrise tick and the wrap at 24000.
                double vel = (24000.0 - vRise);

                double p = lerpP(this.sunrise, this.noon, t); // [0, 1]
                // The morning runs on one straight line from -784 to 6000, and negative results
                // wrap back to the end of the day. For example, p = 0.05 gives -444.8, which
                // becomes 23555.2.
                t = lerp(0.0, vNoon + vel, p) - vel; // -vel + [0, vNoon + vel];
                t += t < 0.0 ? 24000.0 : 0.0;
            }
            else // Noon -> sunset
            {
                double p = lerpP(this.noon, this.sunset, t); // [0, 1]
                t = lerp(vNoon, vSet, p);
            }
        }

        return (int)Math.round(t);
    }

    // Calculate the angular offset from the config altitude
    private void setAngularOffset() 
    {
        // 100 m gives 1.75 × 10 / 60 ≈ 0.29° of horizon dip.
        double altitude = this.config.altitude;

        // Sqrt altitude and multiply by the coefficient for its unit
        angularOffset = (this.config.metres 
            ? metreCoef * Math.sqrt(altitude) 
            : feetCoef  * Math.sqrt(altitude))
            /  60.0; // convert to degrees
    }

    /**
     * Calculates the angular offset for the sunrise/sunset times.
     * Adjusted to account for altitude above sea level.
     * @return The angular offset for the sun at sunrise and sunset (in degrees).
     */
    private double calculateH0() {
        // A higher altitude makes this more negative. For example, 100 m gives about -1.12°.
        return riseAngle - this.angularOffset;
    }

    /**
     * Estimates the sun's declination
     * for the current date and time.
     */
    private void estimateSunPos() {
        // Estimate a position for the sun using the current local time
        double n = getJulianN();
        // Low-precision solar position. L is the mean longitude, g the mean anomaly, l the
        // ecliptic longitude and e the obliquity, all in degrees.
        double L = 280.460 + 0.9856474 * n;
        double g = 357.528 + 0.9856003 * n;

        double l = L + 1.915 * Math.sin(Math.toRadians(g)) + 0.020 * Math.sin(Math.toRadians(2.0 * g));
        double e = 23.439 - 0.0000004 * n;
        
        declination = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(e)) * Math.sin(Math.toRadians(l))));
    }

    private double getJulianN() {
        // Date input used for calculating the Julian date
        Calendar calendar = Calendar.getInstance();
        // Offset ms from the unix epoch to Jan 1, 2000, 12:00 UTC
        long j2000EpochMillis = 946728000000L;

        long time = calendar.getTimeInMillis();
        // Miliseconds from Jan 1 12pm, 2000, to current date
        time -= j2000EpochMillis;

        // Fractional days since J2000.0, negative before it. The epoch millis are UTC, so the zone
        // has no effect here.
        return time/(86400000.0); // Convert ms to days before returning
    }

    private void calculateSunCoefs() {
        // Calculate sunrise and sunset times in local time
        estimateSunPos();

        double h0 = calculateH0();
        double d = declination;
        double l = this.config.latitude;

        // This is the cosine of the hour angle at which the sun reaches h0.
        double cH0 = (Math.sin(Math.toRadians(h0)) - Math.sin(Math.toRadians(l))*Math.sin(Math.toRadians(d))) / (Math.cos(Math.toRadians(l))*Math.cos(Math.toRadians(d)));

        // Longitude turns into hours at 15° each. For example, -122 with offset -7 gives 12 + 8.13
        // - 7 ≈ 13.13. The result is not wrapped into [0, 24).
        noon = 12.0 - this.config.longitude / 15.0 + this.config.utcOffset;

        // Check for arctic/antarctic sun
        if (Math.abs(cH0) > 1.0) {
            // A value above 1 means the sun never rises, so the whole day counts as a 24 h night.
            // A value below -1 means the sun never sets, so the whole day counts as daytime.
            sunrise = cH0 > 1.0 ? noon : 0.0;
            sunset = cH0 > 1.0 ? noon : 24.0; 
        }
        else {
            // Get angle (converted from rad to deg); calculate sunrise/sunset times
            double H0 = Math.toDegrees(Math.acos(cH0));
            // H0 = 90° puts sunrise and sunset 6 h either side of noon.
            sunrise = noon - H0 / 15.0;
            sunset = noon + H0 / 15.0;
        }
    }
}
