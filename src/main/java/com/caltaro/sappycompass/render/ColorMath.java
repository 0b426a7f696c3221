package com.caltaro.sappycompass.render;

import java.util.Locale;

/** Colour helpers for the picker: hex text to and from {@code 0xRRGGBB}, and RGB to and from HSV. */
public final class ColorMath {
    private ColorMath() {}

    /** {@code #RRGGBB} or {@code RRGGBB} as {@code 0xRRGGBB}, or -1 for anything else. */
    public static int parseHex(String text) {
        if (text == null || !text.matches("#?[0-9a-fA-F]{6}")) {
            return -1;
        }
        return Integer.parseInt(text.substring(text.length() - 6), 16);
    }

    /** {@code 0xRRGGBB} as {@code #RRGGBB} in capitals. */
    public static String toHex(int rgb) {
        return String.format(Locale.ROOT, "#%06X", rgb & 0xFFFFFF);
    }

    /** {hue, saturation, value}, each 0..1; hue is a fraction of a turn. */
    public static float[] rgbToHsv(int rgb) {
        float r = (rgb >> 16 & 0xFF) / 255F;
        float g = (rgb >> 8 & 0xFF) / 255F;
        float b = (rgb & 0xFF) / 255F;
        float max = Math.max(r, Math.max(g, b));
        float range = max - Math.min(r, Math.min(g, b));
        float hue = 0F;
        if (range > 0F) {
            if (max == r) {
                hue = (g - b) / range;
            } else if (max == g) {
                hue = 2F + (b - r) / range;
            } else {
                hue = 4F + (r - g) / range;
            }
            hue = (hue / 6F + 1F) % 1F;
        }
        return new float[] {hue, max == 0F ? 0F : range / max, max};
    }

    /** The colour of a hue (fraction of a turn), saturation and value, as {@code 0xRRGGBB}. */
    public static int hsvToRgb(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6F;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1F - saturation);
        float q = value * (1F - saturation * f);
        float t = value * (1F - saturation * (1F - f));
        float[] rgb = switch (sector) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            default -> new float[] {value, p, q};
        };
        return Math.round(rgb[0] * 255F) << 16 | Math.round(rgb[1] * 255F) << 8 | Math.round(rgb[2] * 255F);
    }
}
