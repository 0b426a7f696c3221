// Stand-in for JourneyMap's Waypoint: one waypoint with its dimension.
package journeymap.api.v2.common.waypoint;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A JourneyMap waypoint; colour is RGB. */
public record Waypoint(String getGuid, String getName, int getX, int getY, int getZ, int getColor, boolean isEnabled,
        ResourceKey<Level> getDimension) {
}
