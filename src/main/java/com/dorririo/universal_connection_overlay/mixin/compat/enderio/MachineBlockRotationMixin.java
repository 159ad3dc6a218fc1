/*
 * Makes Ender IO machine blocks rotation overlay targets by forwarding both the view and use calls
 * to EnderIORotationOverlay with MachineBlock.FACING.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.enderio;

import com.enderio.enderio.foundation.block.MachineBlock;
import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.enderio.EnderIORotationOverlay;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Ender IO 机器方块的旋转覆盖层兼容。
 */
@Pseudo
@Mixin(MachineBlock.class)
abstract class MachineBlockRotationMixin implements IRotationOverlayTarget {

    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        // A null result from the helper means this machine offers no rotation view for the query.
        return EnderIORotationOverlay.getView(query, MachineBlock.FACING);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        // Passes the same property as the view, so the rotation applies to the facing that was
        // displayed.
        return EnderIORotationOverlay.use(context, MachineBlock.FACING);
    }
}
