package com.caltaro.sappycompass.entity;

/** What a tracked entity is, for deciding which colour and which {@link EntityMode} groups it in. */
public enum EntityKind {
    /** Another online player. */
    PLAYER(0x6EC6FF),
    /** A boss (the {@code BOSSES} entity type tag). */
    BOSS(0xC77DFF),
    /** Hostile to the player. */
    HOSTILE(0xE05A4F),
    /** A neutral mob. */
    NEUTRAL(0xF0B64A),
    /** A passive creature, or anything not otherwise classified. */
    PASSIVE(0x8FD36B),
    /** A tamed animal owned by this player. */
    PET(0x4FD8C8);

    /**
     * This is 24-bit RGB with the alpha byte at zero, so drawing it as ARGB needs an alpha added
     * first.
     */
    public final int color;

    EntityKind(int color) {
        this.color = color;
    }
}
