// Stand-in for Minecraft's LivingEntity: a creature, with line of sight through the level's solid blocks.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A living creature. */
public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Whether no solid block stands on the line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) {
            return false;
        }
        double dx = other.getX() - getX();
        double dy = other.getEyeY() - getEyeY();
        double dz = other.getZ() - getZ();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 8);
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            if (level().isSolid(BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t))) {
                return false;
            }
        }
        return true;
    }
}
