// Stand-in for Minecraft 1.21.1: an item, with the tags it is in.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(TagKey<Item>... tags) {
        this.tags = Set.of(tags);
    }

    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }
}
