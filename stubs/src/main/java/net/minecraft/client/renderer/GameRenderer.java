// Stand-in for Minecraft's GameRenderer: shaders are not rebuilt.
package net.minecraft.client.renderer;

/** The shaders' owner. */
public final class GameRenderer {
    private GameRenderer() {}

    public static Object getPositionColorShader() {
        return null;
    }
}
