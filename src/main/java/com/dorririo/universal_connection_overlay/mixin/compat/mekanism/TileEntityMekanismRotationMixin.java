/*
 * Adds the rotation overlay to Mekanism tile entities that are directional and whose block state
 * carries a rotatable AttributeStateFacing. The view offers every supported direction except the
 * current facing, for items tagged as wrenches. The use path repeats those checks against the live
 * block state on the server, runs Mekanism's security check, and only then calls setFacing. Client
 * calls consume with SUCCESS and change nothing.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.mekanism;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import mekanism.api.security.IBlockSecurityUtils;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(TileEntityMekanism.class)
abstract class TileEntityMekanismRotationMixin implements IRotationOverlayTarget {
    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        TileEntityMekanism tile = (TileEntityMekanism) (Object) this;
        AttributeStateFacing facing = Attribute.get(query.state(), AttributeStateFacing.class);
        // All three must hold: the tile is directional, the block has a facing attribute, and that
        // attribute allows rotation.
        if (!tile.isDirectional() || facing == null || !facing.canRotate()) {
            return null;
        }

        // Example: supported directions north, south, east and west with the tile facing east
        // offer north, south and west.
        var availableSides = EnumSet.copyOf(facing.getSupportedDirections());
        availableSides.remove(tile.getDirection());
        return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), availableSides);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        TileEntityMekanism tile = (TileEntityMekanism) (Object) this;
        // The attribute is read from the level's current block state, not from a state captured
        // earlier.
        AttributeStateFacing facing = Attribute.get(query.level().getBlockState(query.pos()), AttributeStateFacing.class);
        Direction selectedSide = context.selectedSide();
        if (!tile.isDirectional()
                || facing == null
                || !facing.canRotate()
                || !facing.supportsDirection(selectedSide)
                || tile.getDirection() == selectedSide) {
            // Passes when the block cannot rotate, the side is unsupported, or the tile already
            // faces it.
            return RotationOverlayUseResult.pass();
        }

        if (!IBlockSecurityUtils.INSTANCE.canAccessOrDisplayError(query.player(), query.level(), query.pos(), tile)) {
            // A refused player consumes the use with FAIL rather than passing it.
            return RotationOverlayUseResult.consume(InteractionResult.FAIL);
        }

        // The facing changes only after every check above has succeeded.
        tile.setFacing(selectedSide);
        return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
    }
}
