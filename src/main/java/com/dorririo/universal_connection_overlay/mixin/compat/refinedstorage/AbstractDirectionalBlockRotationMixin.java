/*
 * Lets Refined Storage directional blocks use the rotation overlay by passing both the view and
 * use to RefinedStorageRotationOverlay together with the block's own DirectionType. No rotation
 * rules live in this mixin, so any change to how these blocks turn belongs in that shared helper.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.refinedstorage;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.refinedstorage.RefinedStorageRotationOverlay;
import com.refinedmods.refinedstorage.common.support.AbstractDirectionalBlock;
import com.refinedmods.refinedstorage.common.support.direction.DirectionType;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(AbstractDirectionalBlock.class)
abstract class AbstractDirectionalBlockRotationMixin implements IRotationOverlayTarget {
    /**
     * This shadows the target block's own method, so each directional block supplies its own
     * DirectionType at runtime.
     */
    @Shadow
    protected abstract DirectionType<?> getDirectionType();

    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        return RefinedStorageRotationOverlay.getView(query, this.getDirectionType());
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        return RefinedStorageRotationOverlay.use(context, this.getDirectionType());
    }
}
