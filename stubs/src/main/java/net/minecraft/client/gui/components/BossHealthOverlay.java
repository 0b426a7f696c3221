// Stand-in for Minecraft's BossHealthOverlay: the active boss bars, by id, that the host adds.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;

/** Boss bars at the top of the screen. */
public class BossHealthOverlay {
    public final Map<UUID, Component> events = new LinkedHashMap<>();
}
