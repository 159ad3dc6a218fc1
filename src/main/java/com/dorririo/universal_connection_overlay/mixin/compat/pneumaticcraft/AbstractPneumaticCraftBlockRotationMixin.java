/*
 * Lets rotatable PneumaticCraft blocks be turned through the rotation overlay. Both the view and
 * use choose the facing property through getDirectionProperty: FACING with six directions when
 * canRotateToTopOrBottom holds, otherwise HORIZONTAL_FACING with four. The view offers every
 * allowed direction except the current one to items in the wrench tag. Use sets the chosen
 * direction on the server and then tells a PneumaticCraft block entity that the block rotated.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.pneumaticcraft;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;

import me.desht.pneumaticcraft.common.block.AbstractPneumaticCraftBlock;
import me.desht.pneumaticcraft.common.block.entity.AbstractPneumaticCraftBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(AbstractPneumaticCraftBlock.class)
abstract class AbstractPneumaticCraftBlockRotationMixin implements IRotationOverlayTarget {
    @Shadow
    public abstract boolean isRotatable();

    @Shadow
    protected abstract boolean canRotateToTopOrBottom();

    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        // Returning null here means the block shows no rotation overlay at all.
        if (!this.isRotatable()) {
            return null;
        }

        DirectionProperty property = this.getDirectionProperty();
        // A block whose state lacks the chosen property also gets no overlay, rather than failing
        // on getValue below.
        if (!query.state().hasProperty(property)) {
            return null;
        }

        // For example, a horizontal-only block facing north offers east, south and west.
        EnumSet<Direction> directions = EnumSet.copyOf(property.getPossibleValues());
        directions.remove(query.state().getValue(property));
        return new RotationOverlayView(
                stack -> stack.is(Tags.Items.TOOLS_WRENCH),
                directions
        );
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        RotationOverlayQuery query = context.query();
        if (query.level().isClientSide()) {
            // The client only reports SUCCESS, and the rotation itself happens on the server.
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }
        if (!this.isRotatable()) {
            return RotationOverlayUseResult.pass();
        }

        DirectionProperty property = this.getDirectionProperty();
        // The state is read fresh from the level instead of being taken from the query, so the
        // checks below see the block as it is now.
        BlockState state = query.level().getBlockState(query.pos());
        Direction selectedSide = context.selectedSide();
        // Use passes if the property is missing, if the side is not allowed (for example UP on a
        // horizontal-only block), or if the block already faces that way.
        if (!state.hasProperty(property) || !property.getPossibleValues().contains(selectedSide) || state.getValue(property) == selectedSide) {
            return RotationOverlayUseResult.pass();
        }

        // The new state is written first, so the block entity is told about the rotation only
        // after its block already faces the new direction.
        query.level().setBlockAndUpdate(query.pos(), state.setValue(property, selectedSide));
        BlockEntity blockEntity = query.level().getBlockEntity(query.pos());
        if (blockEntity instanceof AbstractPneumaticCraftBlockEntity pneumaticBlockEntity) {
            pneumaticBlockEntity.onBlockRotated();
        }
        return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * The same choice is used by both the view and use, so the offered directions always match the
     * ones use accepts.
     */
    private DirectionProperty getDirectionProperty() {
        return this.canRotateToTopOrBottom() ? BlockStateProperties.FACING : BlockStateProperties.HORIZONTAL_FACING;
    }
}
