// Stand-in for NeoForge's Tags: the common tags the mod checks.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/** Common tags. */
public final class Tags {
    private Tags() {}

    /** Entity type tags. */
    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.create(ResourceLocation.parse("c:bosses"));

        private EntityTypes() {}
    }
}
