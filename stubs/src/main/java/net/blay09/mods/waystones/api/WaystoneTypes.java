// Stand-in for Waystones' WaystoneTypes: the ids of waystone kinds.
package net.blay09.mods.waystones.api;

import net.minecraft.resources.ResourceLocation;

/** Waystone type ids. */
public final class WaystoneTypes {
    public static final ResourceLocation WAYSTONE = ResourceLocation.fromNamespaceAndPath("waystones", "waystone");
    public static final ResourceLocation TWINBOUND_FEATHER =
            ResourceLocation.fromNamespaceAndPath("waystones", "twinbound_feather");

    private WaystoneTypes() {}
}
