// Stand-in for JourneyMap's IClientAPI: the waypoints JourneyMap knows, by dimension.
package journeymap.api.v2.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import journeymap.api.v2.common.waypoint.Waypoint;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** JourneyMap's client API. */
public interface IClientAPI {
    List<Waypoint> getAllWaypoints(ResourceKey<Level> dimension);

    /** JourneyMap's side of the API: the host adds waypoints to its list. */
    final class Impl implements IClientAPI {
        private final List<Waypoint> waypoints = new CopyOnWriteArrayList<>();

        public List<Waypoint> waypoints() {
            return waypoints;
        }

        @Override
        public List<Waypoint> getAllWaypoints(ResourceKey<Level> dimension) {
            return waypoints.stream().filter(w -> w.getDimension() == dimension).toList();
        }
    }
}
