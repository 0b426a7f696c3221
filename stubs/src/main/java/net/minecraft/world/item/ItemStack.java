// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

/** A stack of one item. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(), 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return count <= 0;
    }
}
