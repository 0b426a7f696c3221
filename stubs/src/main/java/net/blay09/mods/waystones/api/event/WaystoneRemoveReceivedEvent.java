// Stand-in for Waystones' WaystoneRemoveReceivedEvent: one waystone removed, from the server.
package net.blay09.mods.waystones.api.event;

import java.util.UUID;

/** The uid of a removed waystone. */
public record WaystoneRemoveReceivedEvent(UUID getWaystoneId) {
}
