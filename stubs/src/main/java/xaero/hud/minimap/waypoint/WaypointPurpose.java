// Stand-in for Xaero's Minimap's WaypointPurpose: what a waypoint marks.
package xaero.hud.minimap.waypoint;

/** What a waypoint marks. */
public enum WaypointPurpose {
    NORMAL, DEATH, OLD_DEATH;

    public boolean isDeath() {
        return this == DEATH || this == OLD_DEATH;
    }
}
