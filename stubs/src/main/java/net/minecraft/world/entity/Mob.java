// Stand-in for Minecraft's Mob: a creature with an aggressive flag the host sets.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A creature with a mind of its own. */
public class Mob extends LivingEntity {
    private boolean aggressive;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }
}
