/*
 * Exposes the Ender IO block detector as a rotation overlay target. Both calls go to the shared
 * EnderIORotationOverlay helper with the vanilla DirectionalBlock.FACING property, so the helper
 * works with the facing through that property.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.enderio;

import com.enderio.enderio.content.machines.block_detector.BlockDetectorBlock;
import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.enderio.EnderIORotationOverlay;

import net.minecraft.world.level.block.DirectionalBlock;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Ender IO 方块探测器的旋转覆盖层兼容。
 */
@Pseudo
@Mixin(BlockDetectorBlock.class)
abstract class BlockDetectorRotationMixin implements IRotationOverlayTarget {

    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        // A null result from the helper means this detector offers no rotation view for the query.
        return EnderIORotationOverlay.getView(query, DirectionalBlock.FACING);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        // Uses the same property as the view, so the action applies to the facing the view was
        // built from.
        return EnderIORotationOverlay.use(context, DirectionalBlock.FACING);
    }
}
