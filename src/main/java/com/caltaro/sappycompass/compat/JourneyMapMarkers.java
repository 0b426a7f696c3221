/*
 * Turns the enabled JourneyMap waypoints of the player's current dimension into compass markers,
 * using the API captured by CompassJourneyMapPlugin, and emits nothing while the setting is off or
 * no API has arrived.
 */
package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.util.function.Consumer;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public final class JourneyMapMarkers implements MarkerProvider {
	@Override
	public String name() {
		return "JourneyMap";
	}

	@Override
	public void collect(final ClientLevel level, final LocalPlayer player, final Consumer<CompassMarker> out) {
		if (!Config.get(Config.SHOW_JOURNEYMAP))
			return;

		final IClientAPI api = CompassJourneyMapPlugin.api();
		// Null until JourneyMap has called the plugin's initialize.
		if (api == null)
			return;

		// Only the waypoints of the current dimension are requested.
		for (final Waypoint wp : api.getAllWaypoints(level.dimension())) {
			if (!wp.isEnabled())
				continue;

			// The guid keeps each id distinct, and 0.5 is added to x and z to aim at the block's
			// center, so x 10 becomes 10.5.
			out.accept(CompassMarker.of("journeymap:" + wp.getGuid(), Component.literal(wp.getName()),
				wp.getX() + 0.5, wp.getY(), wp.getZ() + 0.5,
				wp.getColor(), CompassMarker.Icon.INITIAL));
		}
	}
}
