// Stand-in for Minecraft's EntityType: a creature type with its eye height and tags, registered by id.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A type of entity. */
public final class EntityType<T extends Entity> {
    private final float eyeHeight;
    private final Set<TagKey<EntityType<?>>> tags;

    private EntityType(float eyeHeight, Set<TagKey<EntityType<?>>> tags) {
        this.eyeHeight = eyeHeight;
        this.tags = tags;
    }

    /** Makes a type and registers it in {@link BuiltInRegistries#ENTITY_TYPE} under {@code id}. */
    @SafeVarargs
    public static <T extends Entity> EntityType<T> register(String id, float eyeHeight, TagKey<EntityType<?>>... tags) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(id), new EntityType<>(eyeHeight, Set.of(tags)));
    }

    /**
     * Tags fixed at registration, unlike the game's data-pack tags.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public float getEyeHeight() {
        return eyeHeight;
    }
}
