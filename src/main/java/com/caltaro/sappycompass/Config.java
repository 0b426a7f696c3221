/*
 * Declares every client setting in one ModConfigSpec, which a static initializer fills in section
 * by section (display, entities, colors, style, markers, sources). SPEC is built only after all
 * sections are closed. Other code reads a setting through get, which returns the declared default
 * until the spec is loaded. Color settings are strings checked against one hex pattern, and
 * parseColor turns them into ARGB ints for drawing.
 */
package com.caltaro.sappycompass;

import com.caltaro.sappycompass.entity.EntityMode;
import com.caltaro.sappycompass.render.BarStyle;
import com.caltaro.sappycompass.render.DividerStyle;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All compass settings. Colors are stored as {@code #RRGGBB} strings;
 * {@link #parseColor(String, int)} turns one into an ARGB int.
 */
public final class Config {
    /**
     * An optional leading '#' followed by exactly six hex digits. Because it is used with
     * matches(), the whole string must fit: "#DDDDDD" and "DDDDDD" pass, while "#DDD" or
     * "#DDDDDDFF" fail.
     */
    private static final Pattern HEX = Pattern.compile("#?([0-9a-fA-F]{6})");
    /**
     * Assigned once, at the end of the static block, after every value below has been defined on
     * the builder.
     */
    public static final ModConfigSpec SPEC;

    // --- Display ---
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.IntValue WIDTH;
    public static final ModConfigSpec.DoubleValue SCALE;
    public static final ModConfigSpec.IntValue X_OFFSET;
    public static final ModConfigSpec.IntValue Y_OFFSET;
    public static final ModConfigSpec.BooleanValue AVOID_BOSS_BARS;
    public static final ModConfigSpec.IntValue VISIBLE_DEGREES;
    public static final ModConfigSpec.BooleanValue SHOW_HEADING;
    public static final ModConfigSpec.BooleanValue SHOW_CARDINALS;
    public static final ModConfigSpec.EnumValue<ShowMode> SHOW_MODE;
    /**
     * Item ids as plain strings; the validator only checks that each entry is a String, not that
     * the item exists.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPASS_ITEMS;
    public static final ModConfigSpec.BooleanValue SHOW_COORDINATES;
    public static final ModConfigSpec.DoubleValue COORDINATES_SCALE;
    public static final ModConfigSpec.DoubleValue ICON_SCALE;

    // --- Detected creatures ---
    public static final ModConfigSpec.EnumValue<EntityMode> ENTITY_MODE;
    public static final ModConfigSpec.IntValue ENTITY_RANGE;
    public static final ModConfigSpec.IntValue ENTITY_MAX_DOTS;
    public static final ModConfigSpec.BooleanValue ENTITY_SHOW_PETS;
    public static final ModConfigSpec.BooleanValue ENTITY_HIDE_BEHIND_TERRAIN;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENTITY_HIDDEN_TYPES;

    // --- Colors ---
    public static final ModConfigSpec.ConfigValue<String> FRAME_COLOR;
    public static final ModConfigSpec.ConfigValue<String> FILL_COLOR;
    public static final ModConfigSpec.DoubleValue FILL_OPACITY;
    public static final ModConfigSpec.ConfigValue<String> TEXT_COLOR;
    public static final ModConfigSpec.BooleanValue USE_SAPPYMAP_THEME;

    // --- Style ---
    public static final ModConfigSpec.EnumValue<BarStyle> BAR_STYLE;
    public static final ModConfigSpec.EnumValue<DividerStyle> DIVIDER_STYLE;

    // --- Markers ---
    public static final ModConfigSpec.IntValue MAX_DISTANCE;
    public static final ModConfigSpec.IntValue MAX_MARKERS;
    public static final ModConfigSpec.DoubleValue FOCUS_DEGREES;
    public static final ModConfigSpec.BooleanValue SHOW_DISTANCE;
    public static final ModConfigSpec.BooleanValue SHOW_VERTICAL_HINT;

    // --- Sources ---
    public static final ModConfigSpec.BooleanValue SHOW_SPAWN;
    public static final ModConfigSpec.BooleanValue SHOW_DEATH;
    public static final ModConfigSpec.BooleanValue SHOW_XAERO;
    public static final ModConfigSpec.BooleanValue SHOW_JOURNEYMAP;
    public static final ModConfigSpec.BooleanValue SHOW_WAYSTONES;
    public static final ModConfigSpec.BooleanValue SHOW_SAPPYMAP_WAYPOINTS;
    public static final ModConfigSpec.BooleanValue SHOW_SAPPYMAP_STRUCTURES;
    public static final ModConfigSpec.BooleanValue SHOW_SAPPYMAP_UNKNOWN;

    static {
        // Each push opens a named section and the matching pop closes it, so a key ends up nested
        // like display.width. A missing pop would put every later key under the wrong section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("display");
        ENABLED = b.comment("Show the compass. Also toggleable with the Toggle Compass key.")
            .define("enabled", true);
        // Default 180, allowed 80 to 1000. The same defineInRange form gives every numeric setting
        // below its default and bounds.
        WIDTH = b.comment("Width of the compass bar in GUI pixels (before scaling). Shrinks to fit narrow windows.")
            .defineInRange("width", 180, 80, 1000);
        SCALE = b.comment("Size multiplier for the whole compass.")
            .defineInRange("scale", 1.0, 0.5, 3.0);
        X_OFFSET = b.comment("Moves the compass sideways from the center of the screen, in GUI pixels. Negative is left.")
            .defineInRange("xOffset", 0, -2000, 2000);
        Y_OFFSET = b.comment("Distance from the top of the screen, in GUI pixels. Raise it to clear a minimap or other HUD at the top.")
            .defineInRange("yOffset", 6, 0, 2000);
        AVOID_BOSS_BARS = b.comment("Move the compass down to sit under boss bars instead of overlapping them.")
            .define("avoidBossBars", true);
        VISIBLE_DEGREES = b.comment("How much of the horizon the bar shows. Smaller is more zoomed in.")
            .defineInRange("visibleDegrees", 180, 60, 360);
        SHOW_HEADING = b.comment("Show your heading (like NE 045\u00b0) under the bar when no marker is in front of you.")
            .define("showHeading", true);
        SHOW_CARDINALS = b.comment("Draw the N, E, S, W letters and tick marks.")
            .define("showCardinals", true);
        // Passing several strings to comment yields a multi-line comment in the config file.
        SHOW_MODE = b.comment(
                "When the compass is shown: always, only while holding a compass (main hand, either hand), while carrying one anywhere,",
                "or never.")
            .defineEnum("showMode", ShowMode.ALWAYS);
        // An empty list is accepted. The supplier gives the value for a newly added entry, and
        // isString validates each element.
        COMPASS_ITEMS = b.comment("Items that count as a compass for the show mode, as item ids.")
            .defineListAllowEmpty("compassItems",
                List.of("minecraft:compass", "minecraft:recovery_compass"),
                () -> "minecraft:compass",
                Config::isString);
        SHOW_COORDINATES = b.comment("Show your block coordinates under the compass.")
            .define("showCoordinates", false);
        COORDINATES_SCALE = b.comment("Size of the coordinates text.")
            .defineInRange("coordinatesScale", 1.0, 0.5, 2.0);
        ICON_SCALE = b.comment("Size of the marker icons and letters. The bar grows to fit.")
            .defineInRange("iconScale", 1.0, 0.75, 2.0);
        b.pop();

        // A comment placed before push documents the whole section rather than a single key.
        b.comment(
                "Creatures shown as small dots on the bar, like Skyrim's compass: red for hostile, bigger for ones that are attacking.",
                "Press the Cycle Creatures key (unbound by default, see Controls) to step through the modes.")
            .push("entities");
        ENTITY_MODE = b.comment(
                "Which creatures to show. OFF, AGGRO (mobs in attack mode right now), HOSTILE, MOBS (every mob),",
                "ALL (every mob and player), PLAYERS.")
            .defineEnum("mode", EntityMode.HOSTILE);
        ENTITY_RANGE = b.comment("Only creatures this many blocks away or closer are shown.")
            .defineInRange("range", 32, 4, 128);
        ENTITY_MAX_DOTS = b.comment("Most dots shown at once; the closest ones win.")
            .defineInRange("maxDots", 40, 1, 200);
        ENTITY_SHOW_PETS = b.comment("Also show your own tamed animals.")
            .define("showPets", false);
        ENTITY_HIDE_BEHIND_TERRAIN = b.comment(
                "Don't show creatures you couldn't see because of blocks in the way. Turn this off and the compass sees",
                "through walls, which many servers consider cheating.")
            .define("hideBehindTerrain", true);
        // The list is only validated as strings here; any wildcard matching is up to whoever reads
        // it.
        ENTITY_HIDDEN_TYPES = b.comment(
                "Entity types never shown, as ids like minecraft:bat; a trailing * matches any suffix.")
            .defineListAllowEmpty("hiddenTypes", List.of("minecraft:bat"), () -> "minecraft:bat",
                Config::isString);
        b.pop();

        b.push("colors");
        // isHex is the validator, so a stored value that does not match HEX is rejected by the
        // spec.
        FRAME_COLOR = b.comment("Color of the frame and ticks, as #RRGGBB. The config screen has a color picker for this.")
            .define("frameColor", "#DDDDDD", Config::isHex);
        FILL_COLOR = b.comment("Color behind the bar, as #RRGGBB.")
            .define("fillColor", "#0E0C14", Config::isHex);
        // A fraction from 0.0 (fully transparent) to 1.0 (fully opaque).
        FILL_OPACITY = b.comment("How opaque the area behind the bar is.")
            .defineInRange("fillOpacity", 0.65, 0.0, 1.0);
        TEXT_COLOR = b.comment("Color of the letters and labels, as #RRGGBB.")
            .define("textColor", "#F2F2F2", Config::isHex);
        USE_SAPPYMAP_THEME = b.comment(
                "When Wastelander's Map is installed, color the frame and text from its map color instead of the colors above.")
            .define("useSappyMapTheme", false);
        b.pop();

        b.comment(
                "Which of Kenney's Fantasy UI Borders frames the compass. Mix and match; the colors above tint all of them.")
            .push("style");
        BAR_STYLE = b.comment("The frame around the bar.")
            .defineEnum("bar", BarStyle.ORNATE);
        DIVIDER_STYLE = b.comment("The flourish either side of the label under the bar.")
            .defineEnum("divider", DividerStyle.PIP);
        b.pop();

        b.push("markers");
        // The range starts at 0, so 0 is a legal value alongside distances up to 100000 blocks.
        MAX_DISTANCE = b.comment("Markers further away than this many blocks are hidden. 0 shows everything.")
            .defineInRange("maxDistance", 2000, 0, 100000);
        MAX_MARKERS = b.comment("Most markers shown at once; the closest ones win.")
            .defineInRange("maxMarkers", 24, 1, 200);
        // An angle in degrees, from 1.0 to 30.0, default 6.0.
        FOCUS_DEGREES = b.comment("A marker this close to straight ahead gets its name and distance shown under the bar.")
            .defineInRange("focusDegrees", 6.0, 1.0, 30.0);
        SHOW_DISTANCE = b.comment("Show the distance next to a marker's name.")
            .define("showDistance", true);
        SHOW_VERTICAL_HINT = b.comment("Show an arrow after the distance when the marker is well above or below you.")
            .define("showVerticalHint", true);
        b.pop();

        b.comment("Where markers come from. Integrations for mods that aren't installed do nothing.")
            .push("sources");
        SHOW_SPAWN = b.comment("The world spawn point (Overworld only).")
            .define("worldSpawn", true);
        SHOW_DEATH = b.comment("Where you last died.")
            .define("lastDeath", true);
        SHOW_XAERO = b.comment("Waypoints from Xaero's Minimap (and so also the ones Xaero's World Map shows).")
            .define("xaero", true);
        SHOW_JOURNEYMAP = b.comment("Waypoints from JourneyMap.")
            .define("journeymap", true);
        SHOW_WAYSTONES = b.comment("Waystones you have activated.")
            .define("waystones", true);
        SHOW_SAPPYMAP_WAYPOINTS = b.comment("Your waypoints from Wastelander's Map.")
            .define("sappymapWaypoints", true);
        SHOW_SAPPYMAP_STRUCTURES = b.comment("Structures Wastelander's Map has found.")
            .define("sappymapStructures", true);
        SHOW_SAPPYMAP_UNKNOWN = b.comment(
                "Include the structures you haven't been close to yet, as '?' like on the map. There can be a lot of them nearby;",
                "turn this off to only see the ones you've discovered.")
            .define("sappymapUnknownStructures", true);
        b.pop();

        // Builds the spec only after the last pop, so every section is closed.
        SPEC = b.build();
    }

    private Config() {}

    /** Reads a value, or its default when the config hasn't loaded yet. */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
        // Reading before the config file has loaded returns the declared default instead of
        // calling value.get(). For example, an early Config.get(Config.WIDTH) yields 180.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    /**
     * Element validator for the id lists; null and non-string entries fail.
     */
    private static boolean isString(Object o) {
        return o instanceof String;
    }

    /**
     * Color validator: the value must be a String and match HEX in full, so null and "red" both
     * fail.
     */
    private static boolean isHex(Object o) {
        return o instanceof String s && HEX.matcher(s).matches();
    }

    /** Parses {@code #RRGGBB}/{@code RRGGBB} into an opaque ARGB int, or the fallback. */
    public static int parseColor(String s, int fallback) {
        // A null input returns the fallback instead of reaching the matcher.
        if (s == null) return fallback;
        // trim lets surrounding whitespace through, so " #F2F2F2 " still parses.
        Matcher m = HEX.matcher(s.trim());
        // Six hex digits are at most 0xFFFFFF, so parseInt cannot overflow. ORing in 0xFF000000
        // sets full alpha: "#0E0C14" gives group "0E0C14", which becomes 0x0E0C14 and then
        // 0xFF0E0C14. A five-digit string falls back.
        return m.matches() ? 0xFF000000 | Integer.parseInt(m.group(1), 16) : fallback;
    }
}
