package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.marker.MarkerManager;

import net.neoforged.fml.ModList;

public final class Compat {
	/**
	 * Set to true only by init, and only when wastelandersmap is loaded.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private static boolean sappyMap;

	private Compat() {}

	/**
	 * Registers the vanilla provider and the providers whose backing mods are present. A provider class is touched
	 * only behind its {@code isLoaded} check, so classes of absent mods are never loaded.
	 */
	public static void init() {
		final ModList mods = ModList.get();
		MarkerManager.register(new VanillaMarkers());

		if (mods.isLoaded("waystones") && mods.isLoaded("balm")) {
			WaystonesMarkers.init();
			MarkerManager.register(new WaystonesMarkers());
		}

		if (mods.isLoaded("xaerominimap"))
			MarkerManager.register(new XaeroMarkers());

		// The JourneyMap API itself is handed over through the @JourneyMapPlugin annotated plugin class.
		if (mods.isLoaded("journeymap"))
			MarkerManager.register(new JourneyMapMarkers());

		if (mods.isLoaded("wastelandersmap")) {
			sappyMap = true;
			MarkerManager.register(new SappyMapMarkers());
		}
	}

	/** Clears cached integration data on disconnect so stale entries don't leak between servers. */
	public static void onDisconnect() {
		// Uses the same check as init, so the Balm-referencing class is loaded only when init
		// could have registered it.
		if (ModList.get().isLoaded("waystones") && ModList.get().isLoaded("balm"))
			WaystonesMarkers.clear();
	}

	/**
	 * Returns false until init has run, and always false when wastelandersmap is absent.
	 */
	public static boolean sappyMapLoaded() {
		return sappyMap;
	}
}
