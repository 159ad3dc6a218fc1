/*
 * Gives the Integrated Dynamics cabled GUI blocks the rotation overlay by passing both the view
 * query and the use request straight to IntegratedDynamicsRotationOverlay, so these blocks share
 * one rotation behaviour with the logic programmer.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.integrateddynamics;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.integrateddynamics.IntegratedDynamicsRotationOverlay;

import org.cyclops.integrateddynamics.core.block.BlockWithEntityGuiCabled;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(BlockWithEntityGuiCabled.class)
abstract class BlockWithEntityGuiCabledRotationMixin implements IRotationOverlayTarget {
    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        return IntegratedDynamicsRotationOverlay.getView(query);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        // No checks are added here; the helper's result is returned as is.
        return IntegratedDynamicsRotationOverlay.use(context);
    }
}
