// Stand-in for Wastelander's Map's MapManager: the open map's waypoints and structures.
package wastelandersmap.map;

import wastelandersmap.poi.Waypoints;
import wastelandersmap.structure.StructureMarkers;

/** The map of the current world; none until the host sets one. */
public record MapManager(Waypoints waypoints, StructureMarkers structures) {
    private static volatile MapManager current;

    public static MapManager get() {
        return current;
    }

    public static void set(MapManager manager) {
        current = manager;
    }
}
