package com.caltaro.sappycompass.marker;

import net.minecraft.network.chat.Component;

/**
 * One map pin shown on the compass: a labelled, coloured point the player cares about. Everything here is
 * immutable plain data.
 *
 * @param icon    which glyph the dot gets
 * @param initial the upper-cased first letter or digit of the name, for {@link Icon#INITIAL}
 */
public record CompassMarker(String id, Component name, double x, double y, double z,
                            int color, Icon icon, String initial) {

    /** Dot glyphs a provider can request. */
    public enum Icon { INITIAL, UNKNOWN, WAYSTONE, DEATH, SPAWN }

    /** A marker made opaque from a 24-bit colour value, with the initial derived from the name. */
    public static CompassMarker of(String id, Component name, double x, double y, double z, int color, Icon icon) {
        // The OR forces the alpha byte to FF whatever the input held, so 0x3366CC becomes
        // 0xFF3366CC.
        return new CompassMarker(id, name, x, y, z, 0xFF000000 | color, icon, initialOf(name.getString()));
    }

    /** The first letter or digit of a name, upper-cased — "?" for unnameable ones. */
    public static String initialOf(String name) {
        // The loop steps by code point, not char, so a supplementary character is tested whole. An
        // empty or symbol-only name falls through to "?".
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            if (Character.isLetterOrDigit(cp)) {
                // toChars returns two chars for a supplementary code point, so the initial can be
                // a two-char String.
                return new String(Character.toChars(Character.toUpperCase(cp)));
            }
            i += Character.charCount(cp);
        }
        return "?";
    }
}
