// Stand-in for Applied Energistics 2: its wrench check.
package appeng.util;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.Tags;

public final class InteractionUtil {
    private InteractionUtil() {
    }

    public static boolean canWrenchRotate(ItemStack tool) {
        return tool.is(Tags.Items.TOOLS_WRENCH);
    }
}
