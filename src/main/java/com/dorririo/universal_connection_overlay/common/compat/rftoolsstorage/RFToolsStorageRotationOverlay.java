/*
 * Rotates blocks that keep their facing in the standard six-way facing property. getView offers
 * the other directions to items in the common wrench tag and returns null when the state lacks
 * that property. use, on the server, reads the placed state again and writes the selected side,
 * passing if the property is missing or already holds that side. Clients return SUCCESS without
 * changes.
 */
package com.dorririo.universal_connection_overlay.common.compat.rftoolsstorage;

import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;

public final class RFToolsStorageRotationOverlay {
    private RFToolsStorageRotationOverlay() {
    }

    @Nullable
    public static RotationOverlayView getView(RotationOverlayQuery query) {
        var state = query.state();
        if (!state.hasProperty(BlockStateProperties.FACING)) {
            return null;
        }

        // Six values minus the current one leave five; facing up leaves north, south, east, west
        // and down, so the emptiness check below does not fire for this property.
        var rotatable = EnumSet.copyOf(BlockStateProperties.FACING.getPossibleValues());
        rotatable.remove(state.getValue(BlockStateProperties.FACING));
        if (rotatable.isEmpty()) {
            return null;
        }

        return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), rotatable);
    }

    public static RotationOverlayUseResult use(RotationOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        var state = query.level().getBlockState(query.pos());
        // Every direction is a valid value of this property, so no contains check is needed before
        // setValue.
        if (!state.hasProperty(BlockStateProperties.FACING) || state.getValue(BlockStateProperties.FACING) == context.selectedSide()) {
            return RotationOverlayUseResult.pass();
        }

        query.level().setBlockAndUpdate(query.pos(), state.setValue(BlockStateProperties.FACING, context.selectedSide()));
        return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
    }
}
