package com.caltaro.sappycompass.render;

/**
 * Pure compass geometry, kept free of Minecraft types so the conversions are unit-testable.
 *
 * <p>All angles are in degrees, measured clockwise with {@code 0} = north and {@code 90} = east.
 * Minecraft's yaw (south = 0) is shifted by 180 degrees to get a heading.
 */
public final class Bearings {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private Bearings() {}

    /** Normalise to the range {@code [0, 360)}. */
    public static float wrap360(float degrees) {
        // Java % keeps the dividend's sign: -30 % 360 is -30, and the next line adds 360 to give
        // 330.
        float r = degrees % 360F;
        return r < 0F ? r + 360F : r;
    }

    /** Normalise to the range {@code [-180, 180)} (for signed deltas). */
    public static float wrap180(float degrees) {
        // For example, 190 becomes wrap360(370) - 180 = -170. Exactly 180 maps to -180, the closed
        // end of the range.
        return wrap360(degrees + 180F) - 180F;
    }

    /** Heading ({@code 0} = north) from a yaw. */
    public static float headingFromYaw(float yaw) {
        // A yaw of 0 faces south, giving a heading of 180; a yaw of 90 faces west, giving 270.
        return wrap360(yaw + 180F);
    }

    /**
     * Compass bearing from the player toward a point, given the horizontal offset ({@code dx},{@code dz})
     * to the target: {@code dx} east, {@code dz} south. North is {@code 0}, east is {@code 90}.
     */
    public static float bearing(double dx, double dz) {
        // -dz points north, so (0, -1) gives 0 and (1, 0) gives 90.
        return wrap360((float) Math.toDegrees(Math.atan2(dx, -dz)));
    }

    /**
     * Signed horizontal offset of {@code bearing} relative to the player's {@code heading},
     * normalised to {@code [-180, 180)}: {@code 0} is dead ahead on the compass bar, negative is left.
     */
    public static float relative(float bearing, float heading) {
        return wrap180(bearing - heading);
    }

    /** Eight-point cardinal label for a heading. */
    public static String direction(float heading) {
        // Each label spans 45 degrees centred on its point. Headings from 337.5 up round to index
        // 8, and the modulo wraps that back to N.
        return DIRECTIONS[Math.round(wrap360(heading) / 45F) % DIRECTIONS.length];
    }
}
