/*
 * Handles rotation for blocks that store their facing in the standard horizontal facing property.
 * getView offers the horizontal sides other than the current one to items in the common wrench
 * tag, and returns null for states without that property. use acts only on the server. It reads
 * the placed state again and sets the facing to the selected side only when the state has the
 * property, the side is horizontal and it differs from the current facing. Otherwise it passes,
 * and the client returns SUCCESS at once.
 */
package com.dorririo.universal_connection_overlay.common.compat.integrateddynamics;

import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;

public final class IntegratedDynamicsRotationOverlay {
    private IntegratedDynamicsRotationOverlay() {
    }

    @Nullable
    public static RotationOverlayView getView(RotationOverlayQuery query) {
        if (!query.state().hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return null;
        }

        // Four values minus the current one leave three; facing east leaves north, south and west.
        var rotatable = EnumSet.copyOf(BlockStateProperties.HORIZONTAL_FACING.getPossibleValues());
        rotatable.remove(query.state().getValue(BlockStateProperties.HORIZONTAL_FACING));
        return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), rotatable);
    }

    public static RotationOverlayUseResult use(RotationOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        var state = query.level().getBlockState(query.pos());
        var selectedSide = context.selectedSide();
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                && BlockStateProperties.HORIZONTAL_FACING.getPossibleValues().contains(selectedSide)
                && state.getValue(BlockStateProperties.HORIZONTAL_FACING) != selectedSide) {
            query.level().setBlockAndUpdate(query.pos(), state.setValue(BlockStateProperties.HORIZONTAL_FACING, selectedSide));
            return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
        }

        return RotationOverlayUseResult.pass();
    }
}
