// Stand-in for Minecraft's KeyMapping (with NeoForge's conflict context): counts the presses the host makes.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** A named key binding. */
public class KeyMapping {
    private final String name;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The host presses the key once. */
    public void press() {
        clicks++;
    }

    /** Takes one press, if there is one. */
    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}
