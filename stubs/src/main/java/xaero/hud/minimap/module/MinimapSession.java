// Stand-in for Xaero's Minimap's MinimapSession: current world, dimension scale and waypoint collector.
package xaero.hud.minimap.module;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.world.MinimapWorld;

/** The minimap's state while in a world. */
public final class MinimapSession {
    private final WorldManager worldManager = new WorldManager();
    private final DimensionHelper dimensionHelper = new DimensionHelper();
    private final WaypointSession waypointSession = new WaypointSession();

    public WorldManager getWorldManager() {
        return worldManager;
    }

    public DimensionHelper getDimensionHelper() {
        return dimensionHelper;
    }

    public WaypointSession getWaypointSession() {
        return waypointSession;
    }

    /** Holds the world the player is in. */
    public final class WorldManager {
        private volatile MinimapWorld currentWorld;

        public MinimapWorld getCurrentWorld() {
            return currentWorld;
        }

        public void setCurrentWorld(MinimapWorld world) {
            currentWorld = world;
        }
    }

    /** Divides a world's stored coordinates into the current level's; 1 unless the host set one. */
    public final class DimensionHelper {
        private final Map<MinimapWorld, Double> divisions = new ConcurrentHashMap<>();

        public double getDimensionDivision(MinimapWorld world) {
            return divisions.getOrDefault(world, 1.0);
        }

        public void setDimensionDivision(MinimapWorld world, double division) {
            divisions.put(world, division);
        }
    }

    /** Waypoint access for the session. */
    public final class WaypointSession {
        private final Collector collector = new Collector();

        public Collector getCollector() {
            return collector;
        }
    }

    /** Gathers the current world's waypoints. */
    public final class Collector {
        public void collect(List<Waypoint> out) {
            MinimapWorld world = worldManager.getCurrentWorld();
            if (world != null) {
                out.addAll(world.getWaypoints());
            }
        }
    }
}
