/*
 * Reads the waypoints of Xaero's Minimap's current session and world and emits them as compass
 * markers, skipping disabled, deleted, world-map-only and old-death waypoints. Coordinates are
 * divided by the world's dimension division, and a waypoint's own initials are kept when present.
 */
package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.world.MinimapWorld;

public final class XaeroMarkers implements MarkerProvider {

	@Override
	public String name() {
		return "Xaero's Minimap";
	}

	@Override
	public void collect(final ClientLevel level, final LocalPlayer player, final Consumer<CompassMarker> out) {
		if (!Config.get(Config.SHOW_XAERO))
			return;

		final MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
		// Without a session or a current world there is nothing to read, so nothing is emitted.
		if (session == null)
			return;

		final MinimapWorld world = session.getWorldManager().getCurrentWorld();
		if (world == null)
			return;

		// Scales the waypoints' stored coordinates to the current level's coordinates.
		final double toLevel = session.getDimensionHelper().getDimensionDivision(world);
		final List<Waypoint> waypoints = new ArrayList<>();
		// The collector fills this list with the session's waypoints, and the loop below does all
		// filtering.
		session.getWaypointSession().getCollector().collect(waypoints);

		for (final Waypoint wp : waypoints) {
			if (wp.isDisabled() || wp.isEffectivelyDeleted())
				continue;

			// Skip waypoints that are only meant for the world map.
			final WaypointVisibilityType visibility = wp.getVisibility();
			if (visibility == WaypointVisibilityType.WORLD_MAP_LOCAL || visibility == WaypointVisibilityType.WORLD_MAP_GLOBAL)
				continue;

			final WaypointPurpose purpose = wp.getPurpose();
			if (purpose == WaypointPurpose.OLD_DEATH)
				continue;

			// 0.5 centers the block before scaling. With a division of 8, a stored x of 800 gives
			// 800.5 / 8 = 100.0625.
			final double x = (wp.getX() + 0.5) / toLevel;
			final double z = (wp.getZ() + 0.5) / toLevel;

			final double y = wp.isYIncluded() ? wp.getY() : player.getY(); // no-Y waypoints measure horizontal distance only
			final String name = wp.getLocalizedName();
			// Death purposes get the death icon. Old deaths were already skipped above.
			final CompassMarker.Icon icon = purpose.isDeath() ? CompassMarker.Icon.DEATH : CompassMarker.Icon.INITIAL;

			// Xaero's own initials are used when set, otherwise the name's initial.
			final int color = wp.getWaypointColor().getHex();
			final String initials = wp.getInitials();
			// The id uses the name and the unscaled stored coordinates. The top byte of the color
			// is forced to 0xFF, which is full alpha when read as ARGB.
			out.accept(new CompassMarker("xaero:" + name + "@" + wp.getX() + "," + wp.getY() + "," + wp.getZ(),
				Component.literal(name), x, y, z,
				0xFF000000 | color, icon, (initials != null && !initials.isEmpty()) ? initials : CompassMarker.initialOf(name)));
		}
	}
}
