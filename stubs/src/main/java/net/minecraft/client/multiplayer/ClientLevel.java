// Stand-in for Minecraft's ClientLevel: the spawn and the entities the host placed.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of one dimension. */
public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private BlockPos spawn = new BlockPos(0, 64, 0);

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public BlockPos getSharedSpawnPos() {
        return spawn;
    }

    public void setDefaultSpawnPos(BlockPos spawn) {
        this.spawn = spawn;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

}
