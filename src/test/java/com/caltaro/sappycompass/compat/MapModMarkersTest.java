/*
 * Checks the markers taken from other mods: each test feeds one mod's data through its events or
 * API objects, runs the refresh ticks through markers or settle, and then reads the markers whose
 * id starts with that source's prefix. The last two tests check the per-source switches and the
 * handling of a provider that throws, over all sources at once.
 */
package com.caltaro.sappycompass.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.ExampleHost;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerManager;
import com.caltaro.sappycompass.marker.MarkerProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import journeymap.api.v2.client.IClientAPI;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneTypes;
import net.blay09.mods.waystones.api.event.WaystoneRemoveReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystoneUpdateReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import wastelandersmap.MapStyle;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointColor;
import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.waypoint.WaypointPurpose;

/** Markers from Waystones, Xaero's Minimap, JourneyMap and Wastelander's Map, as the example host holds them. */
class MapModMarkersTest extends ExampleHost {
    /**
     * Names each stone "W" plus the first character of its id and puts them all at 10, 64, -50, so
     * the sorted names tell the ids apart.
     */
    private static Waystone waystone(UUID uid, boolean valid, boolean temporary, ResourceLocation type,
                                     ResourceKey<Level> dimension) {
        return new Waystone(uid, valid, temporary, type, Component.literal("W" + uid.toString().charAt(0)),
                dimension, new BlockPos(10, 64, -50));
    }

    /**
     * Sorted names of the waystone markers, with "?" added to any marker not drawn with the
     * waystone icon, so a wrong icon shows up in the comparison.
     */
    private static List<String> waystones() {
        return markers().values().stream().filter(m -> m.id().startsWith("waystones:"))
                .map(m -> m.name().getString() + (m.icon() == CompassMarker.Icon.WAYSTONE ? "" : "?")).sorted().toList();
    }

    @Test
    void waystonesFollowListUpdateRemoveAndLeaving() {
        UUID a = UUID.fromString("a0000000-0000-0000-0000-000000000000");
        UUID b = UUID.fromString("b0000000-0000-0000-0000-000000000000");
        UUID c = UUID.fromString("c0000000-0000-0000-0000-000000000000");
        UUID d = UUID.fromString("d0000000-0000-0000-0000-000000000000");
        // Of these four only a comes through: b is not valid, c is temporary and d lies in the
        // Nether.
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(WaystoneTypes.WAYSTONE, List.of(
                waystone(a, true, false, WaystoneTypes.WAYSTONE, Level.OVERWORLD),
                waystone(b, false, false, WaystoneTypes.WAYSTONE, Level.OVERWORLD),
                waystone(c, true, true, WaystoneTypes.WAYSTONE, Level.OVERWORLD),
                waystone(d, true, false, WaystoneTypes.WAYSTONE, Level.NETHER))));
        // A list of another type neither adds b, though valid, nor clears the first list.
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(WaystoneTypes.TWINBOUND_FEATHER, List.of(
                waystone(b, true, false, WaystoneTypes.TWINBOUND_FEATHER, Level.OVERWORLD))));
        assertEquals(List.of("Wa"), waystones());

        // An update carrying a valid stone adds it; an update marking a stone invalid removes it.
        Balm.getEvents().fireEvent(new WaystoneUpdateReceivedEvent(waystone(b, true, false, WaystoneTypes.WAYSTONE, Level.OVERWORLD)));
        assertEquals(List.of("Wa", "Wb"), waystones());
        Balm.getEvents().fireEvent(new WaystoneUpdateReceivedEvent(waystone(a, false, false, WaystoneTypes.WAYSTONE, Level.OVERWORLD)));
        assertEquals(List.of("Wb"), waystones());
        // A remove event names the stone by its id alone.
        Balm.getEvents().fireEvent(new WaystoneRemoveReceivedEvent(b));
        assertEquals(List.of(), waystones());

        Balm.getEvents().fireEvent(new WaystoneUpdateReceivedEvent(waystone(a, true, false, WaystoneTypes.WAYSTONE, Level.OVERWORLD)));
        // Logging out drops every stone received so far, so none is left at the next refresh.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(), waystones());
    }

    @Test
    void xaeroWaypointsShowByItsRules() {
        var session = BuiltInHudModules.MINIMAP.getCurrentSession();
        var world = session.getWorldManager().getCurrentWorld();
        // A division of 8 scales the waypoint's coordinates: home at x 10, z -20 becomes (10 +
        // 0.5) / 8 = 1.3125 and (-20 + 0.5) / 8 = -2.4375.
        session.getDimensionHelper().setDimensionDivision(world, 8.0);
        List<Waypoint> waypoints = world.getWaypoints();
        waypoints.clear();
        // Home's y flag is false, so its height comes out as 64, the player's height here; its
        // empty initials fall back to H from the name, and red reads as 0xFFFF5555.
        waypoints.add(new Waypoint(10, 0, -20, false, "home", "", WaypointColor.RED, false, false,
                WaypointVisibilityType.GLOBAL, WaypointPurpose.NORMAL));
        waypoints.add(new Waypoint(1, 40, 1, true, "Died here", "D", WaypointColor.GRAY, false, false,
                WaypointVisibilityType.LOCAL, WaypointPurpose.DEATH));
        // These five are dropped: one with the first flag after the colour set, one with the
        // second, the two world-map-only visibilities, and the OLD_DEATH purpose, which leaves
        // only home and the death.
        for (Waypoint skipped : List.of(
                new Waypoint(2, 2, 2, true, "off", "", WaypointColor.RED, true, false, WaypointVisibilityType.LOCAL, WaypointPurpose.NORMAL),
                new Waypoint(3, 3, 3, true, "gone", "", WaypointColor.RED, false, true, WaypointVisibilityType.LOCAL, WaypointPurpose.NORMAL),
                new Waypoint(4, 4, 4, true, "map", "", WaypointColor.RED, false, false, WaypointVisibilityType.WORLD_MAP_LOCAL, WaypointPurpose.NORMAL),
                new Waypoint(5, 5, 5, true, "map2", "", WaypointColor.RED, false, false, WaypointVisibilityType.WORLD_MAP_GLOBAL, WaypointPurpose.NORMAL),
                new Waypoint(6, 6, 6, true, "old", "", WaypointColor.RED, false, false, WaypointVisibilityType.LOCAL, WaypointPurpose.OLD_DEATH))) {
            waypoints.add(skipped);
        }
        List<CompassMarker> xaero = markers().values().stream().filter(m -> m.id().startsWith("xaero:")).toList();
        assertEquals(2, xaero.size(), xaero.toString());
        CompassMarker home = xaero.stream().filter(m -> m.name().getString().equals("home")).findFirst().orElseThrow();
        assertEquals(List.of(1.3125, 64.0, -2.4375, 0xFFFF5555, "H"), List.of(home.x(), home.y(), home.z(), home.color(), home.initial()));
        assertEquals(CompassMarker.Icon.INITIAL, home.icon());
        CompassMarker death = xaero.stream().filter(m -> m.name().getString().equals("Died here")).findFirst().orElseThrow();
        // The death waypoint keeps its own y of 40, its given initials D and the death icon.
        assertEquals(List.of(40.0, "D", CompassMarker.Icon.DEATH), List.of(death.y(), death.initial(), death.icon()));
    }

    @Test
    void journeyMapShowsTheEnabledWaypointsOfThisDimension() {
        // The waypoints are one enabled here, one disabled here and one enabled in the Nether;
        // only the first should come through once the plugin is initialised with this API.
        IClientAPI.Impl api = new IClientAPI.Impl();
        api.waypoints().add(new journeymap.api.v2.common.waypoint.Waypoint("1", "tower", 60, 90, -80, 0x4CA8FF, true, Level.OVERWORLD));
        api.waypoints().add(new journeymap.api.v2.common.waypoint.Waypoint("2", "off", 0, 0, -9, 0x4CA8FF, false, Level.OVERWORLD));
        api.waypoints().add(new journeymap.api.v2.common.waypoint.Waypoint("3", "fort", 0, 0, -9, 0x4CA8FF, true, Level.NETHER));
        new CompassJourneyMapPlugin().initialize(api);
        Map<String, CompassMarker> markers = markers();
        assertEquals(List.of("journeymap:1"), markers.keySet().stream().filter(id -> id.startsWith("journeymap:")).toList());
        CompassMarker tower = markers.get("journeymap:1");
        // The x and z of 60 and -80 are moved to block centres, 60.5 and -79.5, y stays 90, and
        // the colour gains an opaque alpha byte.
        assertEquals(List.of(0xFF4CA8FF, "T", 60.5, 90.0, -79.5), List.of(tower.color(), tower.initial(), tower.x(), tower.y(), tower.z()));
    }

    @Test
    void wastelandersMapShowsWaypointsAndStructuresByItsSettings() {
        try {
            // Waypoints take this style colour with full alpha, shown as #FF123456.
            MapStyle.get().high = 0x123456;
            // The unknown structure is listed with "?" because it carries the unknown icon instead
            // of a colour.
            assertEquals(List.of("Camp #FF123456", "Unknown Structure ?", "Village #FF123456"), sappyMap());
            Config.SHOW_SAPPYMAP_UNKNOWN.set(false);
            assertEquals(List.of("Camp #FF123456", "Village #FF123456"), sappyMap());
            // Hiding the village in the other mod's own config removes it here; after it is
            // unhidden, switching structures off there removes it as well.
            wastelandersmap.Config.setStructureHidden("minecraft:village_plains", true);
            assertEquals(List.of("Camp #FF123456"), sappyMap());
            wastelandersmap.Config.setStructureHidden("minecraft:village_plains", false);
            wastelandersmap.Config.set(wastelandersmap.Config.STRUCTURES_ENABLED, false);
            assertEquals(List.of("Camp #FF123456"), sappyMap());

            // The theme puts the style colour on the bar frame, and the pointer and letter colours
            // change with it, checked here as exact values.
            Config.USE_SAPPYMAP_THEME.set(true);
            String frame = settle();
            assertTrue(frame.contains("frame/bar/ornate_line 124,6 to 304,28 #FF123456"), frame);
            assertTrue(frame.contains("fill 212,8 to 217,9 #FF94A3B2"), frame);
            assertTrue(frame.contains("text \"NW\" 166,12 #F9707982"), frame);
        } finally {
            // The host resets only this mod's settings between tests, so structures are switched
            // back on here even when an assertion fails.
            wastelandersmap.Config.set(wastelandersmap.Config.STRUCTURES_ENABLED, true);
        }
    }

    /**
     * Sorted names of the map's markers, each followed by " ?" for the unknown icon or by its
     * colour as eight hex digits with alpha.
     */
    private static List<String> sappyMap() {
        return markers().values().stream().filter(m -> m.id().startsWith("sappymap:"))
                .map(m -> m.name().getString() + (m.icon() == CompassMarker.Icon.UNKNOWN ? " ?" : String.format(" #%08X", m.color())))
                .sorted().toList();
    }

    @Test
    void eachSourceSwitchRemovesItsMarkersAtTheNextRefresh() {
        Map<String, Integer> counts = counts();
        // These are the counts from the default world; vanilla's two are the spawn and the last
        // death.
        assertEquals(Map.of("vanilla", 2, "waystones", 1, "xaero", 1, "journeymap", 1, "sappymap", 3), counts);
        Config.SHOW_SPAWN.set(false);
        Config.SHOW_WAYSTONES.set(false);
        Config.SHOW_XAERO.set(false);
        Config.SHOW_JOURNEYMAP.set(false);
        Config.SHOW_SAPPYMAP_STRUCTURES.set(false);
        // The switches act at the refresh that markers runs, with no reload event, leaving only
        // the death and the map's waypoint.
        assertEquals(Map.of("vanilla", 1, "sappymap", 1), counts());
        Config.SHOW_DEATH.set(false);
        Config.SHOW_SAPPYMAP_WAYPOINTS.set(false);
        // With every source off, not even a prefix is left.
        assertEquals(Map.of(), counts());
    }

    private static Map<String, Integer> counts() {
        // Counts the markers by the id text before the first colon, summing those that share it.
        return markers().keySet().stream().collect(java.util.stream.Collectors.toMap(
                id -> id.substring(0, id.indexOf(':')), id -> 1, Integer::sum));
    }

    @Test
    void aThrowingProviderIsDisabledWithOneWarningAndTheOthersGoOn() {
        // The provider throws an Error rather than an Exception, so the manager has to catch more
        // than exceptions for the other sources to go on.
        MarkerManager.register(new MarkerProvider() {
            @Override
            public String name() {
                return "Broken Map";
            }

            @Override
            public void collect(net.minecraft.client.multiplayer.ClientLevel level,
                                net.minecraft.client.player.LocalPlayer player, java.util.function.Consumer<CompassMarker> out) {
                throw new NoSuchMethodError("getWaypoints");
            }
        });
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The warning goes to standard error, so it is captured here and the stream is put back in
        // the finally block.
        System.setErr(new PrintStream(log, true));
        try {
            // The other sources still give their full counts in the same refresh in which the
            // broken one throws.
            assertEquals(Map.of("vanilla", 2, "waystones", 1, "xaero", 1, "journeymap", 1, "sappymap", 3), counts());
            // A second refresh round, to show that the provider stays disabled and warns no more.
            counts();
        } finally {
            System.setErr(err);
        }
        String warnings = log.toString();
        // Splitting with limit -1 keeps trailing empty pieces, so a phrase at the very end of the
        // log is still counted; one means a single warning across both rounds.
        assertEquals(1, warnings.split("The Broken Map integration failed", -1).length - 1, warnings);
    }
}
