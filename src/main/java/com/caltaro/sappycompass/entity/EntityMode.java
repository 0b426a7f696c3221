package com.caltaro.sappycompass.entity;

import java.util.Locale;

/** Which creatures the compass radar shows; the Cycle Creatures key steps through them in order. */
public enum EntityMode {
    /** No creatures. */
    OFF,
    /** Mobs in attack mode right now. */
    AGGRO,
    /** Hostile mobs and bosses. */
    HOSTILE,
    /** Every mob. */
    MOBS,
    /** Every mob and player. */
    ALL,
    /** Other players only. */
    PLAYERS;

    /** The following mode, PLAYERS going back to OFF. */
    public EntityMode next() {
        // The constants' declared order is the cycle order of the Cycle Creatures key, so
        // reordering them changes what the key steps through.
        EntityMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }

    /** The lang key of this mode's name. */
    public String translationKey() {
        return "sappyscompass.entity_mode." + name().toLowerCase(Locale.ROOT);
    }
}
