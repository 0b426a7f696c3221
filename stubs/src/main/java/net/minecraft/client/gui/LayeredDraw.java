// Stand-in for Minecraft's LayeredDraw: the HUD layer type.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

/** HUD layers drawn in order. */
public final class LayeredDraw {
    private LayeredDraw() {}

    /** One HUD layer. */
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
