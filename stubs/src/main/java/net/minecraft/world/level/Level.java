// Stand-in for Minecraft's Level: the dimension keys, a level's dimension and its solid blocks.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A world of one dimension. */
public abstract class Level {
    public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.parse("dimension"));
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    private final ResourceKey<Level> dimension;
    private final Set<BlockPos> solid = new HashSet<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.parse(path));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** The host places a solid block. */
    public void setSolid(BlockPos pos) {
        solid.add(pos);
    }

    public boolean isSolid(BlockPos pos) {
        return solid.contains(pos);
    }
}
