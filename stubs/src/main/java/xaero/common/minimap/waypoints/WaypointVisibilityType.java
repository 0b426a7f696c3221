// Stand-in for Xaero's Minimap's WaypointVisibilityType: where a waypoint shows.
package xaero.common.minimap.waypoints;

/** Where a waypoint is shown. */
public enum WaypointVisibilityType {
    LOCAL, GLOBAL, WORLD_MAP_LOCAL, WORLD_MAP_GLOBAL
}
