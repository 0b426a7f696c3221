// Stand-in for NeoForge's VanillaGuiLayers: the ids of some of the game's own HUD layers, in draw order.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Vanilla HUD layer ids. */
public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.parse("hotbar");
    public static final ResourceLocation BOSS_OVERLAY = ResourceLocation.parse("boss_overlay");
    public static final ResourceLocation CHAT = ResourceLocation.parse("chat");
    /**
     * Far fewer layers than NeoForge defines.
     */
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, BOSS_OVERLAY, CHAT);

    private VanillaGuiLayers() {}
}
