/*
 * Receives JourneyMap's client API when JourneyMap calls initialize and keeps it statically, for
 * the JourneyMap marker provider to read through api().
 */
package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.SappysCompass;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;

@JourneyMapPlugin(apiVersion = "2.0.0-SNAPSHOT")
public final class CompassJourneyMapPlugin implements IClientPlugin {
	/**
	 * Volatile so a value set in initialize is seen by readers on other threads; null until then.
	 */
	private static volatile IClientAPI api;

	static IClientAPI api() {
		return api;
	}

	@Override
	public void initialize(final IClientAPI api) {
		CompassJourneyMapPlugin.api = api;
		SappysCompass.LOGGER.info("Connected to JourneyMap's API");
	}

	public String getModId() {
		return SappysCompass.MODID;
	}
}
