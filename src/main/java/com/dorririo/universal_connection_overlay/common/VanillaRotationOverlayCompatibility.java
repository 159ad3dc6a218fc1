/*
 * Registers rotation overlay handlers for a fixed list of vanilla blocks whose facing is stored in
 * a block state property. Each handler offers every allowed direction except the current facing to
 * players holding an item in the wrench tag. On use, the handler rewrites the facing property. It
 * first splits double chests so each half becomes single.
 */
package com.dorririo.universal_connection_overlay.common;

import com.dorririo.universal_connection_overlay.api.RotationOverlayHandler;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayRegistry;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.neoforged.neoforge.common.Tags;

public final class VanillaRotationOverlayCompatibility {
    private VanillaRotationOverlayCompatibility() {
    }

    public static void register() {
        registerDirectional(Blocks.PISTON);
        registerDirectional(Blocks.STICKY_PISTON);
        registerDirectional(Blocks.DROPPER);
        registerDirectional(Blocks.DISPENSER);
        registerDirectional(Blocks.OBSERVER);

        registerHorizontal(Blocks.FURNACE);
        registerHorizontal(Blocks.CARVED_PUMPKIN);
        registerHorizontal(Blocks.JACK_O_LANTERN);
        registerHorizontal(Blocks.CHEST);
        registerHorizontal(Blocks.TRAPPED_CHEST);
        registerHorizontal(Blocks.ENDER_CHEST);
        // Hoppers may point down or sideways but never up. For example, a hopper facing DOWN
        // offers NORTH, SOUTH, WEST and EAST.
        register(Blocks.HOPPER, HopperBlock.FACING, side -> side != Direction.UP);
    }

    private static void registerDirectional(Block block) {
        // Directional blocks accept all six directions.
        register(block, DirectionalBlock.FACING, side -> true);
    }

    private static void registerHorizontal(Block block) {
        // Horizontal blocks may face only the four compass sides.
        register(block, HorizontalDirectionalBlock.FACING, side -> side.getAxis().isHorizontal());
    }

    private static void register(Block block, DirectionProperty property, Predicate<Direction> allowedDirection) {
        RotationOverlayRegistry.registerBlock(block, new RotationOverlayHandler<>() {
            @Override
            public RotationOverlayView getRotationOverlayView(Block target, RotationOverlayQuery query) {
                // The current facing is left out of the view, so the overlay never offers a
                // rotation that would change nothing.
                Direction current = query.state().getValue(property);
                EnumSet<Direction> directions = EnumSet.noneOf(Direction.class);
                for (Direction side : Direction.values()) {
                    if (allowedDirection.test(side) && side != current) {
                        directions.add(side);
                    }
                }
                // The tool test accepts any stack in the common wrench item tag, independent of
                // the hand it is in.
                return new RotationOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), directions);
            }

            @Override
            public RotationOverlayUseResult useRotationOverlay(Block target, RotationOverlayUseContext context) {
                RotationOverlayQuery query = context.query();
                // The client reports success without touching the world; the block change happens
                // only on the server.
                if (query.level().isClientSide()) {
                    return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
                }

                Direction side = context.selectedSide();
                // The state is read again from the level instead of taken from the query, and the
                // selected side is checked against the allowed set and the current facing.
                BlockState state = query.level().getBlockState(query.pos());
                if (!allowedDirection.test(side) || state.getValue(property) == side
                        || state.hasProperty(BlockStateProperties.EXTENDED) && state.getValue(BlockStateProperties.EXTENDED)) {
                    return RotationOverlayUseResult.pass();
                }

                // For half of a double chest, the partner found through the connected direction is
                // reset to SINGLE if it is the same block, and this half is also made SINGLE
                // before it turns. Blocks without the TYPE property, such as the ender chest, skip
                // this step.
                if (state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
                    BlockPos partnerPos = query.pos().relative(ChestBlock.getConnectedDirection(state));
                    BlockState partner = query.level().getBlockState(partnerPos);
                    if (partner.getBlock() == target) {
                        query.level().setBlockAndUpdate(partnerPos, partner.setValue(ChestBlock.TYPE, ChestType.SINGLE));
                    }
                    state = state.setValue(ChestBlock.TYPE, ChestType.SINGLE);
                }

                query.level().setBlockAndUpdate(query.pos(), state.setValue(property, side));
                // CONSUME marks the click as handled; it is neither PASS nor FAIL.
                return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
            }
        });
    }
}
