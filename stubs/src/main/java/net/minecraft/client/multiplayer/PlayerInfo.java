// Stand-in for Minecraft's PlayerInfo: a player list entry.
package net.minecraft.client.multiplayer;

import java.util.UUID;

/** One listed player. */
public record PlayerInfo(UUID id, String name) {}
