// Stand-in for Wastelander's Map's Waypoints: the map's waypoints.
package wastelandersmap.poi;

import java.util.List;

/** The map's waypoints, in the list the host gives. */
public record Waypoints(List<Waypoint> all) {
    /** A named block position. */
    public record Waypoint(String name, int x, int y, int z) {
    }
}
