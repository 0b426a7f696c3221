// Stand-in for Wastelander's Map's StructureMarkers: the structures the map knows of.
package wastelandersmap.structure;

import java.util.List;

/** The map's structure markers, in the list the host gives. */
public record StructureMarkers(List<Marker> all) {
    /** A structure: its id, column, name and whether the player has found it. */
    public static final class Marker {
        public final String id;
        private final int x;
        private final int z;
        private final String name;
        private final boolean discovered;

        public Marker(String id, int x, int z, String name, boolean discovered) {
            this.id = id;
            this.x = x;
            this.z = z;
            this.name = name;
            this.discovered = discovered;
        }

        public int x() {
            return x;
        }

        public int z() {
            return z;
        }

        public String name() {
            return name;
        }

        public boolean discovered() {
            return discovered;
        }
    }
}
