/*
 * Adds the rotation overlay to Industrial Foregoing blocks, using the block state's single facing
 * property as the thing being rotated. getRotationOverlayView offers every value of that property
 * except the current one, for items tagged as wrenches. useRotationOverlay writes the chosen side
 * into the block state on the server. Both go through getFacingProperty, so a block whose rotation
 * type has zero or several properties, or whose state lacks the property, gets no view and passes
 * on use.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.industrialforegoing;

import com.buuz135.industrial.block.IndustrialBlock;
import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.hrznstudio.titanium.block.tile.BasicTile;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Pseudo lets the mixin name a target class that may be absent from the classpath, so the mod can
 * still load without Industrial Foregoing.
 */
@Pseudo
@Mixin(IndustrialBlock.class)
abstract class IndustrialBlockRotationMixin implements IRotationOverlayTarget {
    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        var property = this.getFacingProperty(query.state());
        // No single usable facing property means no view is produced for this block.
        if (property == null) {
            return null;
        }
        // Example: a horizontal facing with north, south, east and west that currently points
        // north offers south, east and west.
        var availableSides = EnumSet.copyOf(property.getPossibleValues());
        availableSides.remove(query.state().getValue(property));
        return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), availableSides);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        var query = context.query();
        // The client only reports success; the block state is changed on the server alone.
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        // The state is read from the level rather than taken from the query, so the checks and the
        // write both see the block as it is now.
        BlockState state = query.level().getBlockState(query.pos());
        var property = this.getFacingProperty(state);
        var selectedSide = context.selectedSide();
        // Passes when the selected side is not a value of the property (for example UP on a
        // horizontal facing) or when it is already the current facing.
        if (property == null || !property.getPossibleValues().contains(selectedSide) || state.getValue(property) == selectedSide) {
            return RotationOverlayUseResult.pass();
        }
        query.level().setBlockAndUpdate(query.pos(), state.setValue(property, selectedSide));
        return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    @Nullable
    private DirectionProperty getFacingProperty(BlockState state) {
        // The cast goes through Object because the mixin class is not declared as a subtype of
        // IndustrialBlock.
        IndustrialBlock<? extends BasicTile<?>> block = (IndustrialBlock<? extends BasicTile<?>>) (Object) this;
        var properties = block.getRotationType().getProperties();
        // Only a rotation type with exactly one property, present on this state, counts as a
        // facing.
        return properties.length == 1 && state.hasProperty(properties[0]) ? properties[0] : null;
    }
}
