package com.caltaro.sappycompass.render;

import com.caltaro.sappycompass.SappysCompass;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Divider styles. Each style other than NONE names a pair of sprites under
 * sappyscompass:frame/divider/; NONE has no sprites.
 */
public enum DividerStyle {

    /**
     * No sprites and zero height.
     */
    NONE(null, 0),
    BRACKET("bracket", 11),
    POST("post", 11),
    THIN("thin", 5),
    CROSS("cross", 9),
    GEM("gem", 7),
    PIP("pip", 9);

    /**
     * One width for every style; only the height varies per style.
     */
    public static final int WIDTH = 48;

    /** The left and right sprites, or null for NONE. */
    @Nullable
    public final ResourceLocation left;

    @Nullable
    public final ResourceLocation right;

    /** Sprite height in pixels. */
    public final int height;

    DividerStyle(@Nullable String id, int height) {
        // GEM resolves to frame/divider/gem_left and gem_right.
        this.left = id == null ? null : SappysCompass.id("frame/divider/" + id + "_left");
        this.right = id == null ? null : SappysCompass.id("frame/divider/" + id + "_right");
        this.height = height;
    }
}
