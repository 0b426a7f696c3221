// Stand-in for Xaero's Minimap's Waypoint: one waypoint as stored in a minimap world.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointPurpose;

/** A minimap waypoint. */
public record Waypoint(int getX, int getY, int getZ, boolean isYIncluded, String getLocalizedName, String getInitials,
        WaypointColor getWaypointColor, boolean isDisabled, boolean isEffectivelyDeleted,
        WaypointVisibilityType getVisibility, WaypointPurpose getPurpose) {
}
