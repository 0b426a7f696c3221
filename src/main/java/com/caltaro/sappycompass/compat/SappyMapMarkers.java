/*
 * Reads the Wastelander's Map manager and emits its waypoints and structures as compass markers,
 * all in the map theme's high color. Each kind has its own setting. Structures also need the map's
 * own structure option. Undiscovered structures appear as unknown markers only when that setting
 * is on.
 */
package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import wastelandersmap.MapStyle;
import wastelandersmap.map.MapManager;
import wastelandersmap.poi.Waypoints;
import wastelandersmap.structure.StructureMarkers;

public final class SappyMapMarkers implements MarkerProvider {

	/** The Wastelander's Map theme's high color. */
	public static int themeColor() {return MapStyle.get().high;}

	@Override
	public String name() {
		return "Wastelander's Map";
	}

	@Override
	public void collect(final ClientLevel level, final LocalPlayer player, final Consumer<CompassMarker> out) {
		final MapManager manager = MapManager.get();
		// With no manager there is nothing to read, so no markers are emitted.
		if (manager == null)
			return;

		// One theme color for every Wastelander's Map marker, so they read distinctly from the other integrations.
		final int color = themeColor();

		if (Config.get(Config.SHOW_SAPPYMAP_WAYPOINTS)) {
			// The id joins name and block coordinates, so Home at 10, 64, -3 gives
			// sappymap:wp:Home@10,64,-3, and the same name at two places stays distinct.
			for (final Waypoints.Waypoint w : manager.waypoints().all())
				out.accept(CompassMarker.of("sappymap:wp:" + w.name() + "@" + w.x() + "," + w.y() + "," + w.z(),
					Component.literal(w.name()), w.x() + 0.5, w.y(), w.z() + 0.5,
					color, CompassMarker.Icon.INITIAL));
		}

		if (Config.get(Config.SHOW_SAPPYMAP_STRUCTURES) &&
			wastelandersmap.Config.get(wastelandersmap.Config.STRUCTURES_ENABLED)) {

			for (final StructureMarkers.Marker m : manager.structures().all()) {
				if (wastelandersmap.Config.isStructureHidden(m.id))
					continue;

				final String id = "sappymap:structure:" + m.id + "@" + m.x() + "," + m.z();
				if (m.discovered()) {
					// The player's own y is used as the height, so the measured distance is
					// horizontal only.
					out.accept(CompassMarker.of(id, Component.literal(m.name()), m.x() + 0.5, player.getY(), m.z() + 0.5,
						color, CompassMarker.Icon.INITIAL));
				} else if (Config.get(Config.SHOW_SAPPYMAP_UNKNOWN)) {
					out.accept(CompassMarker.of(id, Component.translatable("sappyscompass.marker.unknown"),
						m.x() + 0.5, player.getY(), m.z() + 0.5,
						color, CompassMarker.Icon.UNKNOWN));
				}
			}
		}
	}
}
