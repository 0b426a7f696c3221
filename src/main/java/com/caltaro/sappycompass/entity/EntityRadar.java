package com.caltaro.sappycompass.entity;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.render.Bearings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

/**
 * Tracks nearby entities for the compass: scans the loaded, rendered entities for the ones the
 * player's {@link EntityMode} allows, sorted nearest-first and capped, then turns them into body-relative
 * {@link Dot}s the bar renders. The scan runs on a throttle; the per-frame dot computation is a cheap loop
 * over the matched (capped) set.
 */
public final class EntityRadar {

    /** Re-scan the world for entities this often, in client ticks (the position of each is still live). */
    private static final int REFRESH_INTERVAL = 4;

    /** Entities this close to the camera are hidden — you are standing on top of them. */
    private static final double MIN_DISTANCE = 1;

    /** A scanned entity, kept while it can actually be drawn — the scan-time checks (mode, range, line of
     *  sight) re-run only on the refresh, never every frame. */
    private record Tracked(Entity entity, EntityKind kind) {}

    /** A dot ready to render: the entity's kind, whether it is currently aggressive, its position relative
     *  to the compass, and how far away it is. */
    public record Dot(EntityKind kind, boolean aggressive, float delta, double distance) {}

    /**
     * The list is always replaced whole and never edited in place, so dots() never iterates a
     * half-built scan.
     */
    private static List<Tracked> tracked = List.of();
    /**
     * Zeroing this lets the first tick after clear() scan at once, because 0 % 4 == 0.
     */
    private static int ticks;

    private EntityRadar() {}

    /** Drop everything (leaving a level) so a stale entity list never renders into the next world. */
    public static void clear() {
        tracked = List.of();
        ticks = 0;
    }

    /** Re-scan nearby entities every {@link #REFRESH_INTERVAL} ticks; cheap to skip on the other ticks. */
    public static void tick(Minecraft mc) {
        EntityMode mode = Config.get(Config.ENTITY_MODE);
        ClientLevel level = mc.level;
        LocalPlayer self = mc.player;
        Entity camera = mc.getCameraEntity();
        if (mode == EntityMode.OFF || level == null || self == null || camera == null) {
            tracked = List.of();
            return;
        }
        // With the post-increment, a scan runs when the counter was 0, 4, 8 and so on. The skipped
        // ticks return before any config or world work.
        if (ticks++ % REFRESH_INTERVAL != 0) {
            return;
        }
        double range = Config.get(Config.ENTITY_RANGE);
        boolean pets = Config.get(Config.ENTITY_SHOW_PETS);
        boolean needSight = Config.get(Config.ENTITY_HIDE_BEHIND_TERRAIN);
        List<? extends String> hidden = Config.get(Config.ENTITY_HIDDEN_TYPES);

        List<Tracked> candidates = new ArrayList<>();
        for (Entity entity : level.entitiesForRendering()) {
            // Camera and self are both skipped because they differ while spectating another
            // entity.
            if (entity == camera || entity == self || entity.isRemoved() || !(entity instanceof LivingEntity)) {
                continue; // only living creatures get a compass dot
            }
            if (entity instanceof ArmorStand) {
                continue; // a dressed/posed armor stand reports LivingEntity but is furniture, not a being
            }
            // This compares squared 3D distances, so no square root is taken per entity. With a
            // range of 32, anything past 1024 is out.
            if (entity.distanceToSqr(camera) > range * range) {
                continue;
            }
            if (entity.isInvisibleTo(self) || entity.isSpectator()) {
                continue; // hidden from us, or a spectator — nothing you could see stands here
            }
            if (isHidden(entity, hidden)) {
                continue;
            }
            // The kind is needed before the filter, since PET is only decided in kindOf and
            // accepts() drops pets on it.
            EntityKind kind = kindOf(mc, entity, self);
            if (!EntityFilter.accepts(mode, kind, isAggressive(entity), pets)) {
                continue;
            }
            candidates.add(new Tracked(entity, kind));
        }
        // Sorting before the sight pass is what makes the cap keep the nearest visible entities
        // rather than arbitrary ones.
        candidates.sort(Comparator.comparingDouble(t -> t.entity().distanceToSqr(camera)));

        // Line-of-sight is raycast from the camera — the costly part of the scan — so it runs only on the
        // sorted candidates, nearest first, and stops once max-dots visible entities are found.
        int limit = Config.get(Config.ENTITY_MAX_DOTS);
        List<Tracked> next = new ArrayList<>();
        for (Tracked t : candidates) {
            // A limit of zero or less leaves the list empty.
            if (next.size() >= limit) {
                break;
            }
            // Sight is only tested when the camera is a LivingEntity; any other camera lets every
            // candidate through.
            if (needSight && camera instanceof LivingEntity viewer && !viewer.hasLineOfSight(t.entity())) {
                continue;
            }
            next.add(t);
        }
        tracked = next;
    }

    /**
     * Produce this frame's dots, body-relative to {@code heading}. Entities within {@link #MIN_DISTANCE} of
     * the viewer on the horizontal plane are dropped (the viewer is already standing on them), as are any
     * outside {@code maxDelta}.
     */
    public static List<Dot> dots(Vec3 viewer, float heading, float partialTick, float maxDelta) {
        List<Dot> dots = new ArrayList<>(tracked.size());
        for (Tracked t : tracked) {
            Entity entity = t.entity();
            // The tracked set can be up to REFRESH_INTERVAL ticks old, so an entity may have left
            // the world since the scan.
            if (entity.isRemoved()) {
                continue;
            }
            // Using the partial-tick position keeps dots moving smoothly between ticks even though
            // the set itself is stale.
            Vec3 p = entity.getPosition(partialTick);
            double dx = p.x - viewer.x;
            double dy = p.y - viewer.y;
            double dz = p.z - viewer.z;
            // The squared horizontal distance is compared to MIN_DISTANCE unsquared, which is a
            // one-block radius only because 1 squared is 1. Height is ignored, so an entity
            // straight below is hidden too.
            if (dx * dx + dz * dz < MIN_DISTANCE) {
                continue;
            }
            // With a bearing of 350 and a heading of 10, delta is -20, which is left of centre.
            float delta = Bearings.relative(Bearings.bearing(dx, dz), heading);
            if (Math.abs(delta) > maxDelta) {
                continue;
            }
            // Aggression is re-read every frame, while kind is fixed at the scan. This distance is
            // 3D, unlike the horizontal cut-off above.
            dots.add(new Dot(t.kind(), isAggressive(entity), delta, Math.sqrt(dx * dx + dy * dy + dz * dz)));
        }
        // Offer the dots nearest-first.
        dots.sort(Comparator.comparingDouble(Dot::distance));
        return dots;
    }

    /** A currently angry/aggressive mob. */
    private static boolean isAggressive(Entity entity) {
        return entity instanceof Mob mob && mob.isAggressive();
    }

    private static EntityKind kindOf(Minecraft mc, Entity entity, LocalPlayer self) {
        // Without a connection, every Player entity classifies as PASSIVE.
        if (entity instanceof Player player) {
            // A real player list entry separates them from NPC-style player entities.
            ClientPacketListener connection = mc.getConnection();
            return connection != null && connection.getPlayerInfo(player.getUUID()) != null
                    ? EntityKind.PLAYER : EntityKind.PASSIVE;
        }
        // Order decides overlaps: a boss that is also an Enemy is BOSS, and an owned tamable is
        // PET before the Enemy or NeutralMob checks.
        if (entity.getType().is(Tags.EntityTypes.BOSSES)) {
            return EntityKind.BOSS;
        }
        if (entity instanceof TamableAnimal pet && pet.isOwnedBy(self)) {
            return EntityKind.PET;
        }
        if (entity instanceof Enemy) {
            return EntityKind.HOSTILE;
        }
        if (entity instanceof NeutralMob) {
            return EntityKind.NEUTRAL;
        }
        return EntityKind.PASSIVE;
    }

    /** Whether the entity's type id is on the player's never-radar list (exact id or {@code *} prefix wildcard). */
    private static boolean isHidden(Entity entity, List<? extends String> hidden) {
        // An empty list skips the registry key lookup for every entity.
        if (hidden.isEmpty()) {
            return false;
        }
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
        for (String entry : hidden) {
            // "minecraft:*" matches the whole namespace and a bare "*" matches everything.
            // Matching is case-sensitive.
            if (entry.endsWith("*") ? id.startsWith(entry.substring(0, entry.length() - 1)) : id.equals(entry)) {
                return true;
            }
        }
        return false;
    }
}
