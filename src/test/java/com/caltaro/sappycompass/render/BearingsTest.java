/*
 * Checks the angle helpers behind the bar, all in degrees: yaw to heading, bearing to an offset,
 * signed difference, and eight-point names.
 */
package com.caltaro.sappycompass.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The compass geometry: headings, bearings, relative angles and direction names. */
class BearingsTest {
    @Test
    void headingFromYawPutsNorthAtZero() {
        // The heading is yaw plus 180, wrapped into 0..360: yaw 90 gives 270 and yaw -90 gives 90.
        assertEquals(0F, Bearings.headingFromYaw(180F));
        assertEquals(180F, Bearings.headingFromYaw(0F));
        assertEquals(270F, Bearings.headingFromYaw(90F));
        assertEquals(90F, Bearings.headingFromYaw(-90F));
    }

    @Test
    void bearingToAPointIsClockwiseFromNorth() {
        // North lies toward negative z and east toward positive x, so an offset of (-10, -10) lies
        // at 315.
        assertEquals(0F, Bearings.bearing(0, -10), 1e-4);
        assertEquals(90F, Bearings.bearing(10, 0), 1e-4);
        assertEquals(180F, Bearings.bearing(0, 10), 1e-4);
        assertEquals(315F, Bearings.bearing(-10, -10), 1e-4);
    }

    @Test
    void relativeAngleIsSignedAcrossNorth() {
        // The result is the first angle minus the second, wrapped into -180 up to but not
        // including 180, so exactly half a turn comes out as -180.
        assertEquals(20F, Bearings.relative(10F, 350F), 1e-4);
        assertEquals(-20F, Bearings.relative(350F, 10F), 1e-4);
        assertEquals(-180F, Bearings.relative(180F, 0F), 1e-4);
    }

    @Test
    void directionNamesTheNearestOfEightPoints() {
        // Each point covers 45°, so 359 rounds to N and 40 to NE, and a negative heading wraps,
        // -90 naming W.
        assertEquals("N", Bearings.direction(0F));
        assertEquals("N", Bearings.direction(359F));
        assertEquals("NE", Bearings.direction(40F));
        assertEquals("SW", Bearings.direction(225F));
        assertEquals("W", Bearings.direction(-90F));
    }
}
