// Stand-in for Minecraft's TamableAnimal: an animal with an owner the host sets.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A tameable animal. */
public class TamableAnimal extends Mob {
    @Nullable
    private UUID owner;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(@Nullable UUID owner) {
        this.owner = owner;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(owner);
    }
}
