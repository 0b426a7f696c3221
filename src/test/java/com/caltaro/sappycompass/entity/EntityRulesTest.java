/*
 * Checks EntityFilter.accepts for each radar mode and kind, and the order in which EntityMode.next
 * cycles through the modes.
 */
package com.caltaro.sappycompass.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The creature radar's modes and the filter that picks creatures by mode. */
class EntityRulesTest {
    /**
     * Collects the kinds the filter lets through for a mode, with the fourth argument true so no
     * pet is refused on that ground.
     */
    private static Set<EntityKind> accepted(EntityMode mode, boolean aggressive) {
        Set<EntityKind> kinds = EnumSet.noneOf(EntityKind.class);
        for (EntityKind kind : EntityKind.values()) {
            if (EntityFilter.accepts(mode, kind, aggressive, true)) {
                kinds.add(kind);
            }
        }
        return kinds;
    }

    @Test
    void eachModeAcceptsItsKinds() {
        // OFF accepts nothing even when aggressive, and AGGRO accepts nothing calm; once
        // aggressive, AGGRO takes every kind except players.
        assertEquals(Set.of(), accepted(EntityMode.OFF, true));
        assertEquals(Set.of(), accepted(EntityMode.AGGRO, false));
        assertEquals(EnumSet.complementOf(EnumSet.of(EntityKind.PLAYER)), accepted(EntityMode.AGGRO, true));
        assertEquals(EnumSet.of(EntityKind.HOSTILE, EntityKind.BOSS), accepted(EntityMode.HOSTILE, false));
        // MOBS takes every kind but players, ALL adds players, and PLAYERS keeps only them.
        assertEquals(EnumSet.complementOf(EnumSet.of(EntityKind.PLAYER)), accepted(EntityMode.MOBS, false));
        assertEquals(EnumSet.allOf(EntityKind.class), accepted(EntityMode.ALL, false));
        assertEquals(EnumSet.of(EntityKind.PLAYER), accepted(EntityMode.PLAYERS, false));
    }

    @Test
    void petsShowOnlyWhenWanted() {
        // With the fourth argument false, a pet is refused even in ALL.
        assertEquals(false, EntityFilter.accepts(EntityMode.ALL, EntityKind.PET, false, false));
        assertEquals(true, EntityFilter.accepts(EntityMode.ALL, EntityKind.PET, false, true));
    }

    @Test
    void nextStepsThroughTheModesInOrder() {
        EntityMode mode = EntityMode.OFF;
        StringBuilder order = new StringBuilder();
        // Seven steps over six modes show the wrap: PLAYERS is followed by OFF, since next takes
        // the ordinal plus one modulo the number of modes.
        for (int i = 0; i < 7; i++) {
            order.append(mode).append(' ');
            mode = mode.next();
        }
        assertEquals("OFF AGGRO HOSTILE MOBS ALL PLAYERS OFF ", order.toString());
    }
}
