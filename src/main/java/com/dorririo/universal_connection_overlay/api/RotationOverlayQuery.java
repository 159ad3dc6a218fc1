/*
 * Immutable inputs for one rotation overlay lookup: player, world, position, block state, hand,
 * held stack and the face that was hit.
 */
package com.dorririo.universal_connection_overlay.api;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public record RotationOverlayQuery(
        Player player,
        Level level,
        BlockPos pos,
        BlockState state,
        InteractionHand hand,
        ItemStack heldItem,
        @Nullable Direction hitFace) {
    @Override
    @Nullable
    public Direction hitFace() {
        return hitFace;
    }
}
