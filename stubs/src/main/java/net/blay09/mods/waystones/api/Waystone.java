// Stand-in for Waystones' Waystone: one waystone as the client knows it, built by the host.
package net.blay09.mods.waystones.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** A waystone: uid, validity, transient flag, type, name, dimension and position. */
public record Waystone(UUID getWaystoneUid, boolean isValid, boolean isTransient, ResourceLocation getWaystoneType,
        Component getEffectiveName, ResourceKey<Level> getDimension, BlockPos getPos) {
}
