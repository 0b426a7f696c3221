// Stand-in for NeoForge's ClientPlayerNetworkEvent: the player joining and leaving a world.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** The client player's connection. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
