// Stand-in for Minecraft's Player: hands, inventory, last death location and spectator flag, set by the host.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player. */
public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.register("minecraft:player", 1.62F);

    private final Inventory inventory = new Inventory();
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();
    private boolean spectator;

    public Player(Level level) {
        super(TYPE, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand;
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        this.lastDeathLocation = location;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public boolean isSpectator() {
        // A plain flag the host sets; a real player takes this from its game mode.
        return spectator;
    }
}
