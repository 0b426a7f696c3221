package com.caltaro.sappycompass.render;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.compat.Compat;
import com.caltaro.sappycompass.compat.SappyMapMarkers;

/**
 * The resolved colour scheme for drawing the compass: frame colours, the panel fill, and text.
 *
 * <p>The resolved style is cached and only rebuilt when a setting changes or it is marked dirty.
 */
public final class CompassStyle {

    /** Set by {@link #markDirty()}; cleared once the colours are resolved again. */
    private static volatile boolean dirty = true;
    private static CompassStyle current;

    /** Frame colour and its lighter highlight. */
    public final int frame;
    public final int highlight;

    /** Panel fill colour. */
    public final int fill;

    /** Text colour. */
    public final int text;

    /** Panel fill opacity. */
    public final float fillAlpha;

    /**
     * The raw inputs are kept so matches() can tell whether a setting changed without parsing
     * colours again.
     */
    private final boolean useTheme;
    private final int theme;
    private final String frameSetting;
    private final String fillSetting;
    private final String textSetting;

    private CompassStyle(boolean useTheme, int theme, String frame, String fill, String text,
                         float fillAlpha) {
        this.useTheme = useTheme;
        this.theme = theme;
        this.frameSetting = frame;
        this.fillSetting = fill;
        this.textSetting = text;

        // With the SappyMap theme, frame, highlight and text all derive from the theme colour.
        if (useTheme) {
            this.frame = theme;
            this.highlight = lerp(theme, 0xFFFFFF, 0.55f);
            this.text = lerp(theme, 0xFFFFFF, 0.6f);
        } else {
            // Alpha is masked off. Opacity lives only in fillAlpha.
            this.frame = Config.parseColor(frame, 0xFFDDDDDD) & 0xFFFFFF;
            this.highlight = lerp(this.frame, 0xFFFFFF, 0.45f);
            this.text = Config.parseColor(text, 0xFFF2F2F2) & 0xFFFFFF;
        }
        this.fill = Config.parseColor(fill, 0xFF0E0C14) & 0xFFFFFF;
        this.fillAlpha = fillAlpha;
    }

    private boolean matches(boolean useTheme, int theme, String frame, String fill, String text,
                            float fillAlpha) {
        // fillAlpha is compared exactly, so any change to the opacity setting rebuilds the style.
        return this.useTheme == useTheme
                && this.theme == theme
                && this.fillAlpha == fillAlpha
                && this.frameSetting.equals(frame)
                && this.fillSetting.equals(fill)
                && this.textSetting.equals(text);
    }

    public static CompassStyle get() {
        boolean useTheme = Compat.sappyMapLoaded() && Config.get(Config.USE_SAPPYMAP_THEME);
        // The theme colour is read on every call, so a theme change rebuilds the style without
        // markDirty. It is 0 when the theme is off.
        int theme = useTheme ? SappyMapMarkers.themeColor() & 0xFFFFFF : 0;
        String frame = Config.get(Config.FRAME_COLOR);
        String fill = Config.get(Config.FILL_COLOR);
        String text = Config.get(Config.TEXT_COLOR);
        float fillAlpha = Config.get(Config.FILL_OPACITY).floatValue();
        if (dirty || current == null
                || !current.matches(useTheme, theme, frame, fill, text, fillAlpha)) {
            // Cleared before rebuilding, so a markDirty that arrives after this point forces
            // another rebuild.
            dirty = false;
            current = new CompassStyle(useTheme, theme, frame, fill, text, fillAlpha);
        }
        return current;
    }

    /** Re-read the colour settings on the next {@link #get()}. */
    public static void markDirty() {
        dirty = true;
    }

    /** Linear blend from {@code a} to {@code b} by {@code t} (0..1), per channel. */
    public static int lerp(int a, int b, float t) {
        // Any alpha in the inputs is ignored, and fractions truncate. Black to white at t = 0.5
        // gives 127 per channel, 0x7F7F7F.
        int r = (int) (((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
        int g = (int) (((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * t);
        int bl = (int) ((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** Darken an {@code 0xRRGGBB} colour by {@code factor} (0..1). */
    public static int darken(int rgb, float factor) {
        // factor is the share of brightness kept: 1 leaves the colour unchanged and 0 gives black.
        // 0x804020 at 0.5 gives 0x402010.
        return lerp(rgb & 0xFFFFFF, 0x000000, 1.0f - factor);
    }
}
