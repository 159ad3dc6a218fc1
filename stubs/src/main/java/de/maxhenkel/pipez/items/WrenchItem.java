// Stand-in for Pipez: its wrench, and its check for one.
package de.maxhenkel.pipez.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.Tags;

public class WrenchItem extends Item {
    public WrenchItem() {
        super(Tags.Items.TOOLS_WRENCH);
    }

    public static boolean isWrench(ItemStack stack) {
        return stack.is(Tags.Items.TOOLS_WRENCH);
    }
}
