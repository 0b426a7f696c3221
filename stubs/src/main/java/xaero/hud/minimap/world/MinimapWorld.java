// Stand-in for Xaero's Minimap's MinimapWorld: one world's waypoints.
package xaero.hud.minimap.world;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import xaero.common.minimap.waypoints.Waypoint;

/** A minimap world; the host adds waypoints to its list. */
public final class MinimapWorld {
    private final List<Waypoint> waypoints = new CopyOnWriteArrayList<>();

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }
}
