// Stand-in for Minecraft's Gui: keeps the overlay message and the boss bars.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.chat.Component;

/** The in-game HUD. */
public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    private Component overlayMessage;

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessage = message;
    }

    /** The last overlay message, for the host to read. */
    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }
}
