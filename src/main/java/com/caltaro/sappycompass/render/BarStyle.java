package com.caltaro.sappycompass.render;

import com.caltaro.sappycompass.SappysCompass;

import net.minecraft.resources.ResourceLocation;

/**
 * The compass bar frame styles, each with a line and a fill texture.
 *
 * <p>{@code insetX}/{@code insetY} describe each texture's transparent border — the visible edge sits that
 * many texture pixels in from the quad.
 */
public enum BarStyle {
    /**
     * Each inset must match the real transparent border of both textures for that style, or the
     * visible rim is placed off its drawn edge.
     */
    ORNATE("ornate", 5, 3),
    STUDDED("studded", 5, 3),
    PLAIN("plain", 5, 3),
    DOUBLE("double", 5, 4),
    RAIL("rail", 5, 4),
    STEP("step", 5, 3),
    OCTAGON("octagon", 8, 3),
    CREST("crest", 8, 3),
    SCROLL("scroll", 8, 3),
    BEVEL("bevel", 8, 3);

    public final ResourceLocation line;
    public final ResourceLocation fill;
    /** Transparent texels from the quad's left/right edge to the visible rim, in source-texture pixels. */
    public final int insetX;
    /** Transparent texels from the quad's top edge to the visible rim. */
    public final int insetY;

    BarStyle(String id, int insetX, int insetY) {
        // ORNATE resolves to frame/bar/ornate_line and frame/bar/ornate_fill in the mod namespace,
        // so the id must match the texture file names.
        this.line = SappysCompass.id("frame/bar/" + id + "_line");
        this.fill = SappysCompass.id("frame/bar/" + id + "_fill");
        this.insetX = insetX;
        this.insetY = insetY;
    }
}
