/*
 * Runs the mod's own features end to end in the world that startGame builds. Those features are
 * the wrench sound and toggle key registered at start, the toggle key's trip to the server and its
 * message, the state resent at login, the drawn grid and markers, a vanilla block turned by a
 * wrench click, the full-block selection shape, and a handler registered through the API. Each
 * test places a piston, a chest or a new Block at POS, drives input through click, pressKey or
 * drawHighlight, and checks the world, the sounds played and the messages shown.
 * ConnectionOverlayState is static and outlives a test; startGame switches it back on, which the
 * toggle tests rely on.
 */
package com.dorririo.universal_connection_overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayHandler;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayRegistry;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlaySounds;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.Test;

/** One test a job of the mod itself, through the mod as the stand-in loader starts it. */
class OverlayJobsTest extends GameTestBase {
    @Test
    void startRegistersRotationHandlersSoundPayloadAndKey() {
        // The sound's id sits under the mod's namespace, so the sound was registered at start.
        assertEquals(ResourceLocation.fromNamespaceAndPath("universal_connection_overlay", "wrench"),
            ConnectionOverlaySounds.WRENCH.get().location());
        assertTrue(Minecraft.getInstance().keyMappings.stream()
            .anyMatch(mapping -> mapping.getName().equals("key.universal_connection_overlay.toggle_overlay")));
        // A north-facing piston turning on a click shows that the vanilla rotation handlers are in
        // place.
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));
        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.UP));
    }

    @Test
    void toggleKeyFlipsStateTellsServerAndShowsMessage() {
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));
        // Pressing V turns the overlay off on the client and sends the new state to the server.
        game.pressKey(InputConstants.KEY_V);

        assertFalse(ConnectionOverlayState.isEnabled());
        assertFalse(ConnectionOverlayState.isEnabledFor(game.serverPlayer));
        assertEquals("Connection overlay disabled", game.shownMessage());
        // With the overlay off, nothing is drawn and the click passes, so the piston keeps NORTH.
        assertTrue(game.drawHighlight(hit(Direction.NORTH, Direction.UP)).isEmpty());
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        assertEquals(Direction.NORTH, state().getValue(DirectionalBlock.FACING));

        // A second press turns the overlay back on for the server player too.
        game.pressKey(InputConstants.KEY_V);
        assertTrue(ConnectionOverlayState.isEnabledFor(game.serverPlayer));
        assertEquals("Connection overlay enabled", game.shownMessage());
    }

    @Test
    void loggingInSendsTheCurrentState() {
        // The server's copy is forced off; logging in resends the client's state, which startGame
        // left on.
        ConnectionOverlayState.setServerEnabled(game.serverPlayer, false);
        game.logIn();
        assertTrue(ConnectionOverlayState.isEnabledFor(game.serverPlayer));
    }

    @Test
    void highlightDrawsGridAndMarkersWithTheSelectedCellBright() {
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));
        List<StandInGame.Vertex> drawn = game.drawHighlight(hit(Direction.NORTH, Direction.UP));

        List<StandInGame.Vertex> grid = drawn.stream().filter(vertex -> vertex.type() == RenderType.lines()).toList();
        List<StandInGame.Vertex> markers = drawn.stream().filter(vertex -> vertex.type() != RenderType.lines()).toList();
        // The grid draws 8 line vertices, two per line, so four lines.
        assertEquals(8, grid.size());
        // The centre stands for the current facing: hidden. The other eight sides' cells show a plus.
        assertEquals(32, markers.size());
        // Each of the 8 non-centre cells shows a plus of two lines, four vertices; the selected UP
        // cell's 4 vertices are opaque and the other 28 are at half alpha.
        assertEquals(4, markers.stream().filter(vertex -> vertex.color().w == 1.0F).count());
        assertEquals(28, markers.stream().filter(vertex -> vertex.color().w == 0.5F).count());
        // Every marker has green 1 and sits at z -0.02, just outside the north face at z 0.
        assertTrue(markers.stream().allMatch(vertex -> vertex.color().y == 1.0F && Math.abs(vertex.position().z + 0.02F) < 1.0E-4F));

        // With an empty hand nothing is drawn.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(game.drawHighlight(hit(Direction.NORTH, Direction.UP)).isEmpty());
    }

    @Test
    void wrenchClickTurnsVanillaBlockToTheCellsSideAndPlaysTheSound() {
        place(Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));

        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.UP));
        assertEquals(Direction.UP, state().getValue(DirectionalBlock.FACING));
        // The wrench sound plays once, on the server level only, and none plays on the client
        // level.
        assertEquals(List.of(ConnectionOverlaySounds.WRENCH.get()), game.level.playedSounds);
        assertTrue(game.clientLevel.playedSounds.isEmpty());
    }

    @Test
    void overlayTargetSelectsAsFullBlockForMatchingTool() {
        place(Blocks.CHEST.defaultBlockState());
        EntityCollisionContext context = new EntityCollisionContext(game.serverPlayer);
        // Holding the wrench makes the chest select as a full block.
        assertSame(Shapes.block(), state().getShape(game.level, POS, context));

        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // With an empty hand the chest's own shape returns, with its top at 0.875.
        assertEquals(0.875, state().getShape(game.level, POS, context).maxY());
    }

    @Test
    void registeredConnectionHandlerIsDrawnAndUsed() {
        Block block = new Block();
        List<Direction> used = new ArrayList<>();
        ConnectionOverlayRegistry.registerBlock(block, new ConnectionOverlayHandler<>() {
            @Override
            public ConnectionOverlayView getConnectionOverlayView(Block target, ConnectionOverlayQuery query) {
                // The view accepts only this exact WRENCH stack and offers only the EAST side.
                return new ConnectionOverlayView(stack -> stack == WRENCH, Map.of(Direction.EAST, ConnectionOverlaySide.connected(true)));
            }

            @Override
            public ConnectionOverlayUseResult useConnectionOverlay(Block target, ConnectionOverlayUseContext context) {
                used.add(context.selectedSide());
                return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
            }
        });
        place(block.defaultBlockState());

        // WEST is not in the view, so the click passes and never reaches the handler.
        assertEquals(InteractionResult.PASS, click(Direction.UP, Direction.WEST));
        assertEquals(InteractionResult.SUCCESS, click(Direction.UP, Direction.EAST));
        // The one EAST click reaches the handler twice, and the WEST click never does.
        assertEquals(List.of(Direction.EAST, Direction.EAST), used);
        // Registering a second handler for the same block throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ConnectionOverlayRegistry.registerBlock(block, (target, query) -> null));
    }
}
