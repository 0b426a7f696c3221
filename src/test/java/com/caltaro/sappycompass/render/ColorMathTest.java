/*
 * Checks ColorMath's hex parsing and formatting and its conversions between packed RGB and hue,
 * saturation and value.
 */
package com.caltaro.sappycompass.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The colour helpers behind the picker and the colour buttons. */
class ColorMathTest {
    @Test
    void parsesHexWithAndWithoutHash() {
        assertEquals(0x0E0C14, ColorMath.parseHex("#0E0C14"));
        assertEquals(0xABCDEF, ColorMath.parseHex("abcdef"));
        // toHex drops the alpha byte and writes upper case with a hash, so 0xFF0E0C14 gives
        // #0E0C14.
        assertEquals("#0E0C14", ColorMath.toHex(0xFF0E0C14));
    }

    @Test
    void rejectsHalfTypedHex() {
        for (String text : new String[] {null, "", "#", "#12345", "#1234567", "12345G"}) {
            // Bad text gives a negative number, not an exception; the text itself is the failure
            // message.
            assertTrue(ColorMath.parseHex(text) < 0, text);
        }
    }

    @Test
    void hsvRoundTripsAndHueIsAFractionOfATurn() {
        assertArrayEquals(new float[] {0F, 1F, 1F}, ColorMath.rgbToHsv(0xFF0000));
        // Blue is two thirds of a turn, not 240, checked within 1e-6 since the float division is
        // inexact.
        assertArrayEquals(new float[] {2F / 3F, 1F, 1F}, ColorMath.rgbToHsv(0x0000FF), 1e-6F);
        assertEquals(0x00FF00, ColorMath.hsvToRgb(1F / 3F, 1F, 1F));
        for (int rgb : new int[] {0x000000, 0xFFFFFF, 0xDDDDDD, 0x0E0C14, 0xF2A03D, 0x7F00FF, 0xFF0080}) {
            float[] hsv = ColorMath.rgbToHsv(rgb);
            // Each colour, black and white included, must come back exactly after RGB to HSV and
            // back.
            assertEquals(rgb, ColorMath.hsvToRgb(hsv[0], hsv[1], hsv[2]), ColorMath.toHex(rgb));
        }
    }
}
