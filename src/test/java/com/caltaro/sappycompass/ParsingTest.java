/*
 * Plain unit checks that need no host, since colour text and marker initials are worked out from
 * their arguments alone.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caltaro.sappycompass.marker.CompassMarker;

import org.junit.jupiter.api.Test;

/** Colour settings and marker initials, read from what the user and the map mods give. */
class ParsingTest {
    @Test
    void parseColorReadsHexOrFallsBack() {
        // A parsed colour gets an opaque alpha byte and surrounding spaces are trimmed; the short
        // form and null both return the fallback.
        assertEquals(0xFFDDDDDD, Config.parseColor("#DDDDDD", 0));
        assertEquals(0xFF0e0c14, Config.parseColor(" 0e0c14 ", 0));
        assertEquals(7, Config.parseColor("#DDD", 7));
        assertEquals(7, Config.parseColor(null, 7));
    }

    @Test
    void initialIsTheFirstLetterOrDigitUpperCased() {
        // Leading spaces and symbols are skipped, accented letters are upper-cased too, and text
        // with no letter or digit gives "?".
        assertEquals("H", CompassMarker.initialOf("home"));
        assertEquals("2", CompassMarker.initialOf("  #2 Mine"));
        assertEquals("É", CompassMarker.initialOf("éclair"));
        assertEquals("?", CompassMarker.initialOf("--"));
        assertEquals("?", CompassMarker.initialOf(""));
    }
}
