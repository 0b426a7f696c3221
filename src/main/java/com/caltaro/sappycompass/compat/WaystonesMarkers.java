package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.BalmEvents;
import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneTypes;
import net.blay09.mods.waystones.api.event.WaystoneRemoveReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystoneUpdateReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Maintains the set of Waystones known client-side. Listens to the waystone list, update and remove events received
 * from the server and mirrors them into a local store that the marker collector reads.
 *
 * {@link #init()} must only run when both {@code waystones} and {@code balm} are present, since it references the Balm
 * API.
 */
public final class WaystonesMarkers implements MarkerProvider {
	private static final int COLOR = 0x7FD4FF;

	/**
	 * The type is stored as a string so that a list event can drop every entry of its type in one
	 * pass.
	 */
	private record Entry(String type, Component name, ResourceKey<Level> dimension, BlockPos pos) {}

	/** Keyed by the waystone's uid. */
	private static final Map<String, Entry> WAYSTONES = new ConcurrentHashMap<>();

	public static void init() {
		final BalmEvents events = Balm.getEvents();

		events.onEvent(WaystonesListReceivedEvent.class, event -> {
			// The list replaces a whole type; drop that type's existing entries, then apply the fresh set.
			final String type = event.getWaystoneType().toString();
			WAYSTONES.values().removeIf(w -> w.type().equals(type));
			// Waystones in the fresh list that fail the filter in update are removed again rather
			// than added.
			for (final Waystone waystone : event.getWaystones())
				update(waystone);
		});

		events.onEvent(WaystoneUpdateReceivedEvent.class, event -> update(event.getWaystone()));

		// Removal is keyed by the same uid string that update uses. An unknown id changes nothing.
		events.onEvent(WaystoneRemoveReceivedEvent.class, event -> WAYSTONES.remove(event.getWaystoneId().toString()));
	}

	/** Clears all cached state so it doesn't leak into the next world/server. */
	public static void clear() {
		WAYSTONES.clear();
	}

	/**
	 * Inserts or replaces the entry for this uid. If the waystone no longer qualifies, its entry
	 * is removed instead, so an update can also retire a marker.
	 */
	private static void update(final Waystone waystone) {
		final String id = waystone.getWaystoneUid().toString();

		// Keep only valid, non-transient waystones that aren't twinbound feathers; anything else is dropped.
		if (waystone.isValid() && !waystone.isTransient() && !waystone.getWaystoneType().equals(WaystoneTypes.TWINBOUND_FEATHER))
			WAYSTONES.put(id, new Entry(waystone.getWaystoneType().toString(), waystone.getEffectiveName(), waystone.getDimension(), waystone.getPos()));
		else
			WAYSTONES.remove(id);
	}

	@Override
	public String name() {
		return "Waystones";
	}

	@Override
	public void collect(final ClientLevel level, final LocalPlayer player, final Consumer<CompassMarker> out) {
		if (!Config.get(Config.SHOW_WAYSTONES))
			return;

		for (final Map.Entry<String, Entry> e : WAYSTONES.entrySet()) {
			final Entry w = e.getValue();
			// Entries of other dimensions stay cached and are only skipped here, so switching
			// dimension needs no new event.
			if (w.dimension() != level.dimension())
				continue;

			final BlockPos pos = w.pos();
			// The id is built from the uid, so renaming a waystone keeps its marker id.
			out.accept(CompassMarker.of("waystones:" + e.getKey(), w.name(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
				COLOR, CompassMarker.Icon.WAYSTONE));
		}
	}
}
