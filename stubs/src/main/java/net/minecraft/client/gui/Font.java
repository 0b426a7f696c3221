// Stand-in for Minecraft's Font: a fixed 6-pixel-wide font, 9 pixels high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Text measuring. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Every character counts 6 pixels here, while Minecraft measures each glyph.
        return 6 * text.length();
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of {@code text} that fits in {@code width} pixels. */
    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }
}
