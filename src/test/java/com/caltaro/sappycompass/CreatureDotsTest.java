/*
 * Checks the creature radar against the creatures placed in the example world, both as listed by
 * EntityRadar.dots and as coloured fills in the drawn frame; every listing comes out nearest
 * first.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.entity.EntityKind;
import com.caltaro.sappycompass.entity.EntityMode;
import com.caltaro.sappycompass.entity.EntityRadar;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The creature radar's dots, through the example's creatures. */
class CreatureDotsTest extends ExampleHost {
    /**
     * Writes each dot as its kind, a "!" when aggressive, and its distance rounded to whole
     * blocks; settle runs first so the radar has refreshed.
     */
    private static String dots() {
        settle();
        StringBuilder out = new StringBuilder();
        for (EntityRadar.Dot dot : EntityRadar.dots(client.mc.player.position(), 0F, 0F, 180F)) {
            out.append(dot.kind()).append(dot.aggressive() ? "!" : "").append(' ').append(Math.round(dot.distance())).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    void dotsAreColouredByKindAndBiggerWhenAggressive() {
        Config.ENTITY_MODE.set(EntityMode.ALL);
        Config.ENTITY_SHOW_PETS.set(true);
        String frame = settle();
        // Counts the fill lines that end in the kind's colour; toHexString drops leading zeros, so
        // endsWith matches the colour as a suffix.
        long hostile = frame.lines().filter(l -> l.startsWith("fill") && l.endsWith(Integer.toHexString(EntityKind.HOSTILE.color).toUpperCase())).count();
        // One dot per kind shows here, so 5 fills for the aggressive hostile against 3 for each
        // calm kind is how the larger dot shows in the frame.
        assertEquals(5, hostile, frame);
        for (EntityKind kind : List.of(EntityKind.PASSIVE, EntityKind.PET, EntityKind.PLAYER)) {
            String color = Integer.toHexString(kind.color).toUpperCase();
            assertEquals(3, frame.lines().filter(l -> l.startsWith("fill") && l.endsWith(color)).count(), kind + "\n" + frame);
        }
    }

    @Test
    void modePetsHiddenTypesRangeAndMaxDotsFilter() {
        assertEquals("HOSTILE! 12", dots());
        Config.ENTITY_MODE.set(EntityMode.ALL);
        assertEquals("PASSIVE 10 HOSTILE! 12 PLAYER 16", dots());
        Config.ENTITY_SHOW_PETS.set(true);
        assertEquals("PET 5 PASSIVE 10 HOSTILE! 12 PLAYER 16", dots());
        Config.ENTITY_HIDDEN_TYPES.set(List.of("minecraft:c*", "minecraft:wolf"));
        assertEquals("PASSIVE 5 HOSTILE! 12 PLAYER 16", dots());
        // The hostile at a rounded 12 stays inside a range of 12, while the player at 16 is
        // dropped.
        Config.ENTITY_RANGE.set(12);
        assertEquals("PASSIVE 5 HOSTILE! 12", dots());
        // A cap of 1 keeps only the nearest dot.
        Config.ENTITY_MAX_DOTS.set(1);
        assertEquals("PASSIVE 5", dots());
        Config.ENTITY_MODE.set(EntityMode.PLAYERS);
        Config.ENTITY_RANGE.set(32);
        assertEquals("PLAYER 16", dots());
    }

    @Test
    void theMobBehindTheWallShowsOnlyWithoutHideBehindTerrain() {
        assertEquals("HOSTILE! 12", dots());
        Config.ENTITY_HIDE_BEHIND_TERRAIN.set(false);
        // The second hostile, 19 blocks off and not aggressive, is the one behind the wall.
        assertEquals("HOSTILE! 12 HOSTILE 19", dots());
    }
}
