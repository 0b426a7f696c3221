package com.caltaro.sappycompass.marker;

import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Opt-in source of map pins, {@linkplain MarkerManager#register registered} with the manager and called on
 * its throttled refresh.
 */
public interface MarkerProvider {

    /** Name of the integration, used in the warning when it fails. */
    String name();

    /** Report this provider's current pins for the given level and player. */
    void collect(ClientLevel level, LocalPlayer player, Consumer<CompassMarker> out);
}
