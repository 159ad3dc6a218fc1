/*
 * Connects AE2's orientation strategy to the rotation overlay: getView works out which sides a
 * block could face, and use applies the chosen side on the server. getView tries setFacing with
 * each of the six directions and keeps those that give a different state, so the side it already
 * faces drops out. use reads the block state from the level again instead of using the query's
 * state. It writes the change only if the state differs and the block can survive at its position.
 * On the client it returns SUCCESS without changing anything.
 */
package com.dorririo.universal_connection_overlay.common.compat.ae2;

import appeng.api.orientation.IOrientationStrategy;
import appeng.util.InteractionUtil;

import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class AE2RotationOverlay {
    private AE2RotationOverlay() {
    }

    @Nullable
    public static RotationOverlayView getView(RotationOverlayQuery query) {
        var strategy = IOrientationStrategy.get(query.state());
        if (!strategy.allowsPlayerRotation()) {
            return null;
        }

        final EnumSet<Direction> rotatable = EnumSet.noneOf(Direction.class);
        for (var side : Direction.values()) {
            // Block states are shared instances, so comparing references shows whether setFacing
            // changed anything.
            if (strategy.setFacing(query.state(), side) != query.state()) {
                rotatable.add(side);
            }
        }

        if (rotatable.isEmpty()) {
            return null;
        }

        // AE2's InteractionUtil decides which held items count as a wrench.
        return new RotationOverlayView(InteractionUtil::canWrenchRotate, rotatable);
    }

    public static RotationOverlayUseResult use(RotationOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        var state = query.level().getBlockState(query.pos());
        var strategy = IOrientationStrategy.get(state);
        if (!strategy.allowsPlayerRotation()) {
            return RotationOverlayUseResult.pass();
        }

        var modified = strategy.setFacing(state, context.selectedSide());
        // canSurvive rejects an orientation the block could not keep at this position, even when
        // setFacing accepted it.
        if (modified != state && modified.canSurvive(query.level(), query.pos())) {
            query.level().setBlockAndUpdate(query.pos(), modified);
            return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
        }

        return RotationOverlayUseResult.pass();
    }
}
