// Stand-in for Wastelander's Map's MapStyle: the map theme's colours.
package wastelandersmap;

/** The map's theme; the host sets its colour. */
public final class MapStyle {
    private static final MapStyle STYLE = new MapStyle();

    /** The theme's high colour, RGB. */
    public int high = 0xFFFFFF;

    public static MapStyle get() {
        return STYLE;
    }
}
