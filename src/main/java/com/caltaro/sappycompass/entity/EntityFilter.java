package com.caltaro.sappycompass.entity;

/**
 * Pure decision logic for which tracked entities show on the compass. No Minecraft types, covering every
 * combination of {@link EntityMode} and {@link EntityKind}.
 */
public final class EntityFilter {
    private EntityFilter() {}

    /**
     * Whether an entity of the given kind passes the player's current filter.
     *
     * @param aggressive  whether the mob is currently angry/aggressive (only used by the aggro-only mode)
     * @param includePets whether the player wants tamed animals shown at all
     */
    public static boolean accepts(EntityMode mode, EntityKind kind, boolean aggressive, boolean includePets) {
        // The pet opt-out runs before the mode switch, so it wins even in ALL. Pets are never
        // HOSTILE or BOSS, so HOSTILE mode drops them either way.
        if (kind == EntityKind.PET && !includePets) {
            return false;
        }
        return switch (mode) {
            case OFF -> false;
            case HOSTILE -> kind == EntityKind.HOSTILE || kind == EntityKind.BOSS;
            // In AGGRO mode a pet or boss shows whenever it is aggressive.
            case AGGRO -> kind != EntityKind.PLAYER && aggressive;
            case PLAYERS -> kind == EntityKind.PLAYER;
            case MOBS -> kind != EntityKind.PLAYER;
            case ALL -> true;
        };
    }
}
