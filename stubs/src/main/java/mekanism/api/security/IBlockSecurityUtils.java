// Stand-in for Mekanism's API: the owner check; anyone may use a block without an owner.
package mekanism.api.security;

import mekanism.common.tile.base.CapabilityTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public interface IBlockSecurityUtils {
    IBlockSecurityUtils INSTANCE = (player, level, pos, blockEntity) -> {
        // Unlike Mekanism, which also weighs the security mode, any owned block refuses every
        // other player here.
        if (blockEntity instanceof CapabilityTileEntity tile
                && tile.getOwnerUUID() != null
                && !tile.getOwnerUUID().equals(player.getUUID())) {
            player.displayClientMessage(Component.translatable("gui.mekanism.no_access"), true);
            return false;
        }
        return true;
    };

    boolean canAccessOrDisplayError(Player player, Level level, BlockPos pos, @Nullable BlockEntity blockEntity);
}
