/*
 * Replaces the shape of overlay-target blocks with a full cube for players who have the overlay
 * enabled, so crosshair selection covers the whole block. It runs at the head of
 * BlockStateBase.getShape and returns early unless the getter is a Level, the context belongs to a
 * Player, and ConnectionOverlayState reports the overlay enabled for that player. In every
 * early-return case, the original method goes on to compute the block's normal shape.
 */
package com.dorririo.universal_connection_overlay.mixin;

import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayTargetResolver;
import com.dorririo.universal_connection_overlay.common.RotationOverlayTargetResolver;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Desc;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 连接覆盖层准心目标兼容入口。
 *
 * <p>本 mixin 只影响 {@code getShape} 返回的形状：当覆盖层对玩家启用，且该方块是连接或旋转
 * 覆盖层目标时，统一返回整方块 shape。</p>
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
abstract class BlockStateBaseMixin {

    @Inject(
        target = @Desc(
            value = "getShape",
            args = {BlockGetter.class, BlockPos.class, CollisionContext.class},
            ret = VoxelShape.class
        ),
        at = @At("HEAD"),
        cancellable = true
    )
    private void uco$expandOverlayTargetSelection(
        BlockGetter level,
        BlockPos pos,
        CollisionContext ctx,
        CallbackInfoReturnable<VoxelShape> cir
    ) {
        // The resolvers need a Level, and only an entity collision context can name the player, so
        // any other getter or context keeps the normal shape.
        if (!(level instanceof Level world) || !(ctx instanceof EntityCollisionContext entityCtx)) {
            return;
        }

        if (!(entityCtx.getEntity() instanceof Player player)) {
            return;
        }

        if (!ConnectionOverlayState.isEnabledFor(player)) {
            return;
        }

        // Either resolver is enough; the rotation resolver is asked only when the connection
        // resolver declines.
        if (ConnectionOverlayTargetResolver.shouldUseFullBlockSelection(world, pos, player)
            || RotationOverlayTargetResolver.shouldUseFullBlockSelection(world, pos, player)) {
            // Setting the return value cancels the original method, so the block's own shape is
            // not computed for this call.
            cir.setReturnValue(Shapes.block());
        }
    }
}
