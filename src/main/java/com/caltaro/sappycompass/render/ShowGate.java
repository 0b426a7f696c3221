package com.caltaro.sappycompass.render;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.ShowMode;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Decides whether the compass HUD shows, based on the configured show mode and whether the
 * local player holds or carries a compass item. The set of compass items is cached and only
 * re-read from the config after {@link #markDirty()} is called.
 */
public final class ShowGate {

    /** Set when the compass-item list may have changed; the next lookup re-reads it. */
    private static volatile boolean dirty = true;
    /**
     * Starts empty, but dirty starts true, so the first lookup fills it.
     */
    private static Set<Item> compassItems = Set.of();

    private ShowGate() {}

    /** Force the compass-item list to be re-read on the next {@link #visible} call. */
    public static void markDirty() {
        dirty = true;
    }

    /** Whether the configured mode's condition holds for the local player. */
    public static boolean visible(Minecraft mc) {
        ShowMode mode = Config.get(Config.SHOW_MODE);
        if (mode == ShowMode.ALWAYS) return true;
        if (mode == ShowMode.OFF) return false;
        LocalPlayer player = mc.player;
        // Without a local player, the hand and slot modes hide the compass.
        if (player == null) return false;

        Set<Item> items = items();
        return switch (mode) {
            case MAIN_HAND -> items.contains(player.getMainHandItem().getItem());
            case EITHER_HAND -> items.contains(player.getMainHandItem().getItem())
                    || items.contains(player.getOffhandItem().getItem());
            case ANY_SLOT -> player.getInventory().contains(s -> items.contains(s.getItem()));
            // ALWAYS and OFF have already returned above. This branch only keeps the switch
            // exhaustive.
            case ALWAYS, OFF -> mode == ShowMode.ALWAYS;
        };
    }

    private static Set<Item> items() {
        if (dirty) {
            // Cleared before the read, so a markDirty that arrives during it causes another read.
            dirty = false;
            Set<Item> set = new HashSet<>();
            for (String id : Config.get(Config.COMPASS_ITEMS)) {
                ResourceLocation loc = ResourceLocation.tryParse(id);
                // Ids that fail to parse or name no registered item are skipped, and duplicates
                // collapse. An empty result hides the compass in every hand and slot mode.
                if (loc != null) BuiltInRegistries.ITEM.getOptional(loc).ifPresent(set::add);
            }
            // The finished set replaces the old one in one assignment, so readers never see it
            // half filled.
            compassItems = set;
        }
        return compassItems;
    }
}
