// Stand-in for Waystones' WaystoneUpdateReceivedEvent: one waystone added or changed, from the server.
package net.blay09.mods.waystones.api.event;

import net.blay09.mods.waystones.api.Waystone;

/** One waystone's new state. */
public record WaystoneUpdateReceivedEvent(Waystone getWaystone) {
}
