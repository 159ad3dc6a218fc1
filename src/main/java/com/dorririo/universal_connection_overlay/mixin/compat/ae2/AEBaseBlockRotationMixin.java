/*
 * Makes every AE2 base block a rotation overlay target by passing both the view query and the use
 * action unchanged to AE2RotationOverlay. Because the mixin is marked @Pseudo, its target class
 * does not have to be present.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.ae2;

import appeng.block.AEBaseBlock;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.ae2.AE2RotationOverlay;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Applied Energistics 2 方块的旋转覆盖层兼容。
 */
@Pseudo
@Mixin(AEBaseBlock.class)
abstract class AEBaseBlockRotationMixin implements IRotationOverlayTarget {

    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        // A null result means the block offers no rotation view for this query.
        return AE2RotationOverlay.getView(query);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        // The helper's result is returned as is, so it alone decides whether the use is handled.
        return AE2RotationOverlay.use(context);
    }
}
