// Stand-in for Minecraft's DebugScreenOverlay: whether the F3 screen is shown, set by the host.
package net.minecraft.client.gui.components;

/** The debug screen. */
public class DebugScreenOverlay {
    public boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }
}
