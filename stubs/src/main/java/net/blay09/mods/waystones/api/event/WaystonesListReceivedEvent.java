// Stand-in for Waystones' WaystonesListReceivedEvent: the full list of one waystone type, from the server.
package net.blay09.mods.waystones.api.event;

import java.util.List;

import net.blay09.mods.waystones.api.Waystone;
import net.minecraft.resources.ResourceLocation;

/** Every known waystone of one type. */
public record WaystonesListReceivedEvent(ResourceLocation getWaystoneType, List<Waystone> getWaystones) {
}
