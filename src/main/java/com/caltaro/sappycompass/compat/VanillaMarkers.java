/*
 * Provides the two built-in markers, the world spawn and the player's last death point, each
 * behind its own setting and each with a fixed id, so one call emits at most one of each.
 */
package com.caltaro.sappycompass.compat;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public final class VanillaMarkers implements MarkerProvider {
	/**
	 * Plain 24-bit RGB values passed to CompassMarker.of.
	 */
	private static final int SPAWN_COLOR = 0x9AD66B;
	private static final int DEATH_COLOR = 0xE05A4F;

	@Override
	public String name() {
		return "vanilla";
	}

	@Override
	public void collect(final ClientLevel level, final LocalPlayer player, final Consumer<CompassMarker> out) {
		// "Spawn" is the world spawn, so it's offered solely in the overworld.
		if (Config.get(Config.SHOW_SPAWN) && level.dimension() == Level.OVERWORLD) {
			final BlockPos spawn = level.getSharedSpawnPos();
			out.accept(CompassMarker.of("vanilla:spawn", Component.translatable("sappyscompass.marker.spawn"),
				spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5,
				SPAWN_COLOR, CompassMarker.Icon.SPAWN));
		}

		if (Config.get(Config.SHOW_DEATH)) {
			// With no recorded death the Optional is empty and maps to null, so one check covers
			// it.
			final GlobalPos death = player.getLastDeathLocation().orElse(null);
			// A death in another dimension is skipped, since its coordinates belong to that
			// dimension.
			if (death != null && death.dimension() == level.dimension()) {
				final BlockPos pos = death.pos();
				out.accept(CompassMarker.of("vanilla:death", Component.translatable("sappyscompass.marker.death"),
					pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
					DEATH_COLOR, CompassMarker.Icon.DEATH));
			}
		}
	}
}
