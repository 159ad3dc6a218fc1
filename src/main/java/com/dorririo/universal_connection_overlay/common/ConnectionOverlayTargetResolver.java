/*
 * Finds the object that handles the connection overlay at a block position, and tells whether a
 * player holds a tool that would open that overlay there.
 */
package com.dorririo.universal_connection_overlay.common;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayRegistry;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class ConnectionOverlayTargetResolver {
    private ConnectionOverlayTargetResolver() {
    }

    @Nullable
    public static IConnectionOverlayTarget find(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            IConnectionOverlayTarget registeredTarget = ConnectionOverlayRegistry.findBlockEntityHandler(blockEntity);
            if (registeredTarget != null) {
                return registeredTarget;
            }
        }

        Block block = level.getBlockState(pos).getBlock();
        IConnectionOverlayTarget registeredTarget = ConnectionOverlayRegistry.findBlockHandler(block);
        if (registeredTarget != null) {
            return registeredTarget;
        }

        if (blockEntity instanceof IConnectionOverlayTarget target) {
            return target;
        }

        return block instanceof IConnectionOverlayTarget target ? target : null;
    }

    /**
     * Returns true as soon as either hand, checked in InteractionHand order, holds a stack the
     * target's view accepts. It returns false when no target exists or neither hand matches.
     */
    public static boolean shouldUseFullBlockSelection(Level level, BlockPos pos, Player player) {
        IConnectionOverlayTarget target = find(level, pos);
        if (target == null) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack heldItem = player.getItemInHand(hand);
            // No click is involved here, so the hit face passed to the query is null.
            ConnectionOverlayQuery query = new ConnectionOverlayQuery(player, level, pos, state, hand, heldItem, null);
            ConnectionOverlayView view = target.getConnectionOverlayView(query);
            if (view != null && view.matchesTool(heldItem)) {
                return true;
            }
        }

        return false;
    }
}
