// Stand-in for Mojang's RenderSystem: render state calls are no-ops here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** GL state, not rebuilt. */
public final class RenderSystem {
    private RenderSystem() {}

    /**
     * Every call here does nothing, unlike Minecraft's RenderSystem, which changes the GL state.
     */
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void setShader(Supplier<?> shader) {}
}
