/*
 * Finds the object that handles the rotation overlay at a block position, and tells whether a
 * player holds a tool that would open that overlay there.
 */
package com.dorririo.universal_connection_overlay.common;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayRegistry;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class RotationOverlayTargetResolver {
    private RotationOverlayTargetResolver() {
    }

    @Nullable
    public static IRotationOverlayTarget find(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            IRotationOverlayTarget registeredTarget = RotationOverlayRegistry.findBlockEntityHandler(blockEntity);
            if (registeredTarget != null) {
                return registeredTarget;
            }
        }

        Block block = level.getBlockState(pos).getBlock();
        IRotationOverlayTarget registeredTarget = RotationOverlayRegistry.findBlockHandler(block);
        if (registeredTarget != null) {
            return registeredTarget;
        }

        if (blockEntity instanceof IRotationOverlayTarget target) {
            return target;
        }

        return block instanceof IRotationOverlayTarget target ? target : null;
    }

    /**
     * Tries both hands in turn and stops at the first one whose stack matches the target's
     * rotation view. The result is false when there is no target or no match.
     */
    public static boolean shouldUseFullBlockSelection(Level level, BlockPos pos, Player player) {
        IRotationOverlayTarget target = find(level, pos);
        if (target == null) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack heldItem = player.getItemInHand(hand);
            // With no hit face available, the query carries null in that slot.
            RotationOverlayQuery query = new RotationOverlayQuery(player, level, pos, state, hand, heldItem, null);
            RotationOverlayView view = target.getRotationOverlayView(query);
            if (view != null && view.matchesTool(heldItem)) {
                return true;
            }
        }

        return false;
    }
}
