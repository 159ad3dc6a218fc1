/*
 * Checks the rules under the mod's features: which side a hit point on a face stands for, which
 * target the resolver picks, how each visual is drawn, which turns vanilla blocks allow, how
 * pistons, double chests and spectators are handled, the toggle key while a screen is open, and
 * per-player state on the server. The grid test calls ConnectionOverlayGrid directly with points
 * inside the block. The other tests go through the same place, click and drawHighlight path that
 * the job tests use. The two nested classes are a block and a block entity that are targets
 * themselves, which lets the resolver test build up its order one step at a time.
 */
package com.dorririo.universal_connection_overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayHandler;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayRegistry;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayGrid;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayTargetResolver;
import com.dorririo.universal_connection_overlay.common.payload.OverlayStatePayload;
import com.mojang.blaze3d.platform.InputConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The rules the mod's own jobs rest on. */
class OverlayRulesTest extends GameTestBase {
    /**
     * Formats colour parts with at most two decimals and a dot in any locale, so the keys in the
     * visual test read the same everywhere.
     */
    private static final NumberFormat NUMBER = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    @Test
    void gridCellsStandForNeighbouringSidesTheFaceAndTheOppositeFace() {
        // On the UP face the centre selects UP; 0.1 from an edge selects that neighbouring side;
        // and the corner (0.1, 0.9) selects the opposite side, DOWN.
        assertEquals(Direction.UP, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.5F, 1.0F, 0.5F));
        assertEquals(Direction.WEST, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.1F, 1.0F, 0.5F));
        assertEquals(Direction.EAST, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.9F, 1.0F, 0.5F));
        assertEquals(Direction.NORTH, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.5F, 1.0F, 0.1F));
        assertEquals(Direction.SOUTH, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.5F, 1.0F, 0.9F));
        assertEquals(Direction.DOWN, ConnectionOverlayGrid.getSelectedSide(Direction.UP, 0.1F, 1.0F, 0.9F));

        // On NORTH, z 0 is the face itself while x and y vary; the corner (0.9, 0.1) again selects
        // the opposite side, SOUTH.
        assertEquals(Direction.NORTH, ConnectionOverlayGrid.getSelectedSide(Direction.NORTH, 0.5F, 0.5F, 0.0F));
        assertEquals(Direction.WEST, ConnectionOverlayGrid.getSelectedSide(Direction.NORTH, 0.1F, 0.5F, 0.0F));
        assertEquals(Direction.DOWN, ConnectionOverlayGrid.getSelectedSide(Direction.NORTH, 0.5F, 0.1F, 0.0F));
        assertEquals(Direction.UP, ConnectionOverlayGrid.getSelectedSide(Direction.NORTH, 0.5F, 0.9F, 0.0F));
        assertEquals(Direction.SOUTH, ConnectionOverlayGrid.getSelectedSide(Direction.NORTH, 0.9F, 0.1F, 0.0F));

        // On EAST, x is 1 while y and z vary; the corner at y 0.9, z 0.1 selects WEST.
        assertEquals(Direction.EAST, ConnectionOverlayGrid.getSelectedSide(Direction.EAST, 1.0F, 0.5F, 0.5F));
        assertEquals(Direction.NORTH, ConnectionOverlayGrid.getSelectedSide(Direction.EAST, 1.0F, 0.5F, 0.1F));
        assertEquals(Direction.SOUTH, ConnectionOverlayGrid.getSelectedSide(Direction.EAST, 1.0F, 0.5F, 0.9F));
        assertEquals(Direction.UP, ConnectionOverlayGrid.getSelectedSide(Direction.EAST, 1.0F, 0.9F, 0.5F));
        assertEquals(Direction.WEST, ConnectionOverlayGrid.getSelectedSide(Direction.EAST, 1.0F, 0.9F, 0.1F));
    }

    @Test
    void resolverPrefersBlockEntityHandlerThenBlockHandlerThenBlockEntityThenBlock() {
        ConnectionOverlayView blockView = new ConnectionOverlayView(stack -> true, Map.of());
        ConnectionOverlayView blockEntityView = new ConnectionOverlayView(stack -> true, Map.of());
        TargetBlock block = new TargetBlock();
        place(block.defaultBlockState());
        // With nothing else at POS, the block that is its own target is found.
        assertSame(block, ConnectionOverlayTargetResolver.find(game.level, POS));

        BlockEntityType<TargetBlockEntity> type = new BlockEntityType<>();
        TargetBlockEntity blockEntity = place(block.defaultBlockState(), new TargetBlockEntity(type, POS));
        // A target block entity wins over its target block.
        assertSame(blockEntity, ConnectionOverlayTargetResolver.find(game.level, POS));

        ConnectionOverlayRegistry.registerBlock(block, (target, query) -> blockView);
        // A handler registered for the block wins over both targets; a null query is enough
        // because these handlers ignore it.
        assertSame(blockView, ConnectionOverlayTargetResolver.find(game.level, POS).getConnectionOverlayView(null));

        ConnectionOverlayRegistry.registerBlockEntity(type, (ConnectionOverlayHandler<BlockEntity>) (target, query) -> blockEntityView);
        // A handler for the block entity's type wins over the block handler, which puts it at the
        // top of the order.
        assertSame(blockEntityView, ConnectionOverlayTargetResolver.find(game.level, POS).getConnectionOverlayView(null));
    }

    @Test
    void eachVisualHasItsMarkerShapeColourAndAlpha() {
        Block block = new Block();
        // Five sides get distinct visuals; DOWN is absent, so the four corner cells are
        // unavailable.
        ConnectionOverlayRegistry.registerBlock(block, (target, query) -> new ConnectionOverlayView(stack -> true, Map.of(
            Direction.UP, ConnectionOverlaySide.connected(true),
            Direction.NORTH, new ConnectionOverlaySide(ConnectionOverlayVisual.PUSHING, true),
            Direction.SOUTH, new ConnectionOverlaySide(ConnectionOverlayVisual.PULLING, true),
            Direction.WEST, ConnectionOverlaySide.disconnected(true),
            Direction.EAST, new ConnectionOverlaySide(ConnectionOverlayVisual.BLOCKED, true))));
        place(block.defaultBlockState());

        // Vertices by colour and alpha: two per line; the four corners (DOWN) are unavailable, one faint line each.
        Map<String, Long> drawn = game.drawHighlight(hit(Direction.UP, Direction.NORTH)).stream()
            .collect(Collectors.groupingBy(vertex -> vertex.color().toString(NUMBER), TreeMap::new, Collectors.counting()));
        // Keys are r g b a as formatted by NUMBER and counts are vertices, 44 in all for the grid
        // and every cell's marker; the selected cell is NORTH, because hit(UP, NORTH) lands at x
        // 0.5, z 0.1.
        assertEquals(Map.of(
            "(0.25 0.65 1 1)", 8L,
            "(0.25 1 0.35 0.5)", 4L,
            "(0.25 1 0.35 1)", 6L,
            "(1 0.85 0.2 0.5)", 6L,
            "(1 0.3 0.3 0.5)", 4L,
            "(1 0.7 0.15 0.5)", 8L,
            "(0.6 0.6 0.6 0.18)", 8L), drawn);
    }

    @Test
    void vanillaBlocksTurnOnlyToTheirAllowedSidesAndNotToTheCurrentOne() {
        place(Blocks.FURNACE.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
        // A furnace faces only horizontally: UP passes, its current NORTH passes, and EAST turns
        // it.
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.NORTH));
        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.EAST));
        assertEquals(Direction.EAST, state().getValue(HorizontalDirectionalBlock.FACING));

        place(Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.NORTH));
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        // A hopper cannot face up but can face down, and the DOWN cell is the corner of the UP
        // face at (0.9, 1, 0.9).
        assertEquals(InteractionResult.CONSUME, click(Direction.UP, Direction.DOWN));
        assertEquals(Direction.DOWN, state().getValue(HopperBlock.FACING));
        // Two sounds, one for each turn that went through; the refused clicks played none.
        assertEquals(2, game.level.playedSounds.size());
    }

    @Test
    void extendedPistonStaysAndATurnedDoubleChestHalfLeavesTwoSingleChests() {
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH).setValue(BlockStateProperties.EXTENDED, true));
        // An extended piston refuses to turn and keeps NORTH.
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        assertEquals(Direction.NORTH, state().getValue(DirectionalBlock.FACING));

        BlockPos partnerPos = POS.relative(Direction.EAST);
        // POS holds the LEFT half and its east neighbour the RIGHT half, both facing north.
        place(Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH).setValue(ChestBlock.TYPE, ChestType.LEFT));
        game.level.setBlockAndUpdate(partnerPos, Blocks.CHEST.defaultBlockState()
            .setValue(ChestBlock.FACING, Direction.NORTH).setValue(ChestBlock.TYPE, ChestType.RIGHT));
        // Turning the left half west splits the pair, and both halves end as SINGLE.
        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.WEST));
        assertEquals(ChestType.SINGLE, state().getValue(ChestBlock.TYPE));
        assertEquals(ChestType.SINGLE, game.level.getBlockState(partnerPos).getValue(ChestBlock.TYPE));
    }

    @Test
    void spectatorsWrenchClicksAreIgnored() {
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));
        // Spectator mode is set on both player objects before the click.
        game.player.setSpectator(true);
        game.serverPlayer.setSpectator(true);
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        assertEquals(Direction.NORTH, state().getValue(DirectionalBlock.FACING));
    }

    @Test
    void toggleKeyDoesNothingWhileAScreenIsOpen() {
        // Any non-null screen counts as open; the key press then neither toggles the overlay nor
        // shows a message.
        Minecraft.getInstance().screen = new Object();
        game.pressKey(InputConstants.KEY_V);
        assertTrue(ConnectionOverlayState.isEnabled());
        assertTrue(game.player.shownMessages.isEmpty());
    }

    @Test
    void serverKeepsEachPlayersStateApart() throws Exception {
        place(Blocks.CHEST.defaultBlockState());
        StandInGame other = new StandInGame();
        // After this false payload the second player's state is off and the first player's stays
        // on, so the server keeps one state per player.
        PacketDistributor.sendToServer(new OverlayStatePayload(false));

        assertFalse(ConnectionOverlayState.isEnabledFor(other.serverPlayer));
        // Off gives the chest's own shape, with its top at 0.875; on gives a full block with its
        // top at 1.0.
        assertEquals(0.875, state().getShape(game.level, POS, new EntityCollisionContext(other.serverPlayer)).maxY());
        assertTrue(ConnectionOverlayState.isEnabledFor(game.serverPlayer));
        assertEquals(1.0, state().getShape(game.level, POS, new EntityCollisionContext(game.serverPlayer)).maxY());
    }

    /**
     * Returns null because the resolver test compares only which object is found.
     */
    private static final class TargetBlock extends Block implements IConnectionOverlayTarget {
        @Override
        public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
            return null;
        }
    }

    /**
     * The block entity counterpart; the resolver test gives it a fresh type so a handler can be
     * registered for exactly that type.
     */
    private static final class TargetBlockEntity extends BlockEntity implements IConnectionOverlayTarget {
        TargetBlockEntity(BlockEntityType<?> type, BlockPos pos) {
            super(type, pos);
        }

        @Override
        public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
            return null;
        }
    }
}
