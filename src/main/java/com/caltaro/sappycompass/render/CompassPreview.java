package com.caltaro.sappycompass.render;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.entity.EntityFilter;
import com.caltaro.sappycompass.entity.EntityKind;
import com.caltaro.sappycompass.entity.EntityMode;
import com.caltaro.sappycompass.entity.EntityRadar;
import com.caltaro.sappycompass.marker.CompassMarker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * A live, non-interactive rendering of the compass - frame, sweeping heading row, and
 * entity radar - drawn over a fixed scene with sample markers and mobs around a fixed sample player.
 * The scene never depends on the world, so it renders the same with or without a world loaded.
 */
public final class CompassPreview {

    /**
     * Fixed sample player position. Every marker is placed relative to it, and radar bearings are
     * measured from it.
     */
    private static final Vec3 POSITION = new Vec3(0, 64, 0);
    /**
     * Sample coordinates handed to the layer separately from POSITION. They do not have to match
     * where the markers are measured from.
     */
    private static final BlockPos COORDINATES = new BlockPos(120, 64, -35);

    /** Seconds for the heading to sweep a full cycle of its arc. */
    private static final double SWEEP_SECONDS = 18.0;

    /** Amplitude of the heading sweep in degrees either side of North. */
    private static final float SWEEP_DEGREES = 50.0f;

    /**
     * Bearing is absolute, in degrees from North. dots() turns it into a bearing relative to the
     * current heading every frame.
     */
    private record Creature(EntityKind kind, boolean aggressive, float bearing, double distance) {}

    private static final List<CompassMarker> MARKERS = List.of(
            place("home", Component.literal("Home"), 0, 214, 0, 0xE8B84A, CompassMarker.Icon.INITIAL),
            place("tower", Component.literal("Tower"), 38, 600, 20, 0x4CA8FF, CompassMarker.Icon.INITIAL),
            place("mine", Component.literal("Mine"), -33, 90, -25, 0xE05A4F, CompassMarker.Icon.INITIAL),
            place("waystone", Component.literal("Rivertown"), 65, 1250, 0, 0x7FD4FF, CompassMarker.Icon.WAYSTONE),
            place("death", Component.translatable("sappyscompass.marker.death"), -62, 300, 0, 0xE05A4F, CompassMarker.Icon.DEATH),
            place("spawn", Component.translatable("sappyscompass.marker.spawn"), -86, 60, 0, 0x9AD66B, CompassMarker.Icon.SPAWN),
            place("unknown", Component.translatable("sappyscompass.marker.unknown"), 82, 700, 0, 0x9AD66B, CompassMarker.Icon.UNKNOWN));

    private static final List<Creature> CREATURES = List.of(
            new Creature(EntityKind.HOSTILE, true, -12, 9),
            new Creature(EntityKind.HOSTILE, false, -4, 14),
            new Creature(EntityKind.HOSTILE, true, 22, 12),
            new Creature(EntityKind.NEUTRAL, false, 48, 18),
            new Creature(EntityKind.PASSIVE, false, -48, 10),
            new Creature(EntityKind.PASSIVE, false, -54, 13),
            new Creature(EntityKind.PET, false, 30, 6),
            new Creature(EntityKind.PLAYER, false, 70, 20),
            new Creature(EntityKind.BOSS, false, -78, 28));

    private final CompassLayer layer = new CompassLayer();

    /**
     * Bearing 0 is North (-z) and 90 is East (+x). Home at bearing 0 and distance 214 lands at (0,
     * 64, -214), and dy only lifts the marker.
     */
    private static CompassMarker place(String id, Component name, double bearing, double distance,
                                       double dy, int color, CompassMarker.Icon icon) {
        double radians = Math.toRadians(bearing);
        return CompassMarker.of("preview:" + id, name,
                POSITION.x + distance * Math.sin(radians),
                POSITION.y + dy,
                POSITION.z - distance * Math.cos(radians),
                color, icon);
    }

    public void render(GuiGraphics graphics, int top, float frameTicks) {
        // Wall-clock time rather than frameTicks, so the sweep runs at the same speed whatever the
        // frame rate.
        double seconds = Util.getMillis() / 1000.0;
        // The heading swings 50 degrees either side of North over an 18-second cycle. Negative
        // values are wrapped, so -50 becomes 310.
        float heading = Bearings.wrap360(
                SWEEP_DEGREES * (float) Math.sin(seconds * 2.0 * Math.PI / SWEEP_SECONDS));
        layer.renderSample(graphics, top, frameTicks, heading, POSITION, COORDINATES, MARKERS, dots(heading));
    }

    /** The sample creatures as the radar would show them, honouring the user's filter settings, nearest first. */
    private static List<EntityRadar.Dot> dots(float heading) {
        EntityMode mode = Config.get(Config.ENTITY_MODE);
        boolean pets = Config.get(Config.ENTITY_SHOW_PETS);
        int range = Config.get(Config.ENTITY_RANGE);
        List<EntityRadar.Dot> dots = new ArrayList<>();
        for (Creature c : CREATURES) {
            // The configured range applies to the sample too. With a range of 10, only the
            // creatures at 6, 9 and 10 pass.
            if (c.distance() > range) continue;
            if (!EntityFilter.accepts(mode, c.kind(), c.aggressive(), pets)) continue;
            dots.add(new EntityRadar.Dot(c.kind(), c.aggressive(),
                    Bearings.relative(c.bearing(), heading), c.distance()));
        }
        // Nearest first, as the radar orders its dots.
        dots.sort(Comparator.comparingDouble(EntityRadar.Dot::distance));
        return dots;
    }
}
