/*
 * Rotates a block whose facing is stored in a DirectionProperty given by the caller. getView lists
 * every value the property allows except the current one, and only items in the common wrench tag
 * can use it. use works on the server only: it writes the selected side when the property allows
 * it and it differs from the current value, and passes otherwise.
 */
package com.dorririo.universal_connection_overlay.common.compat.enderio;

import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;

public final class EnderIORotationOverlay {
    private EnderIORotationOverlay() {
    }

    @Nullable
    public static RotationOverlayView getView(RotationOverlayQuery query, DirectionProperty property) {
        if (!query.state().hasProperty(property)) {
            return null;
        }

        // With a four-value horizontal property and the block facing north, the set ends as east,
        // south and west.
        var rotatable = EnumSet.copyOf(property.getPossibleValues());
        rotatable.remove(query.state().getValue(property));
        return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), rotatable);
    }

    public static RotationOverlayUseResult use(RotationOverlayUseContext context, DirectionProperty property) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        // Reads the state now placed in the level rather than query.state(), so the check and the
        // write both use the live block.
        var state = query.level().getBlockState(query.pos());
        var selectedSide = context.selectedSide();
        // The contains check stops setValue from throwing on a side the property cannot hold, such
        // as up for a horizontal property.
        if (state.hasProperty(property)
                && property.getPossibleValues().contains(selectedSide)
                && state.getValue(property) != selectedSide) {
            query.level().setBlockAndUpdate(query.pos(), state.setValue(property, selectedSide));
            return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
        }

        return RotationOverlayUseResult.pass();
    }
}
