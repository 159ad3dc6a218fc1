// Stand-in for Minecraft 1.21.1: a stack of one item.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item());

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean is(TagKey<Item> tag) {
        return item.is(tag);
    }
}
