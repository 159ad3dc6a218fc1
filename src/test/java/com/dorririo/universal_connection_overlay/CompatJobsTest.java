/*
 * Checks, one supported mod at a time, that a wrench click on a cell of a block's face grid either
 * turns that block to the cell's side or changes that side's connection, and that the overlay then
 * reports the expected visual for each side. Each test builds blocks and block entities at POS and
 * its neighbours with place, reads a side through side, and clicks through click. In click, the
 * hit point picks the side: the centre for the aimed face, an edge cell for a neighbouring side,
 * and a corner for the opposite side. The turn helper bundles the place-facing-north, click and
 * read-facing steps that the rotation tests share. startGame runs before every test, so each one
 * begins in a new world with the overlay enabled and the tag-based wrench in the main hand.
 */
package com.dorririo.universal_connection_overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.block.AEBaseBlock;

import com.buuz135.industrial.block.IndustrialBlock;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.enderio.enderio.api.conduits.Conduit;
import com.enderio.enderio.api.conduits.connection.ConnectionStatus;
import com.enderio.enderio.content.conduits.bundle.ConduitBundleBlockEntity;
import com.enderio.enderio.content.machines.block_detector.BlockDetectorBlock;
import com.enderio.enderio.foundation.block.MachineBlock;
import com.enderio.enderio.foundation.block.legacy.LegacyMachineBlock;
import com.refinedmods.refinedstorage.common.support.AbstractDirectionalBlock;
import com.refinedmods.refinedstorage.common.support.direction.DirectionTypeImpl;

import de.maxhenkel.pipez.blocks.PipeBlock;
import de.maxhenkel.pipez.blocks.tileentity.PipeTileEntity;
import de.maxhenkel.pipez.items.WrenchItem;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import mcjty.rftoolsstorage.modules.modularstorage.blocks.ModularStorageBlock;
import mcjty.rftoolsstorage.modules.scanner.blocks.StorageScannerBlock;
import me.desht.pneumaticcraft.common.block.AbstractPneumaticCraftBlock;
import me.desht.pneumaticcraft.common.block.entity.AbstractPneumaticCraftBlockEntity;
import me.desht.pneumaticcraft.common.block.entity.tube.PressureTubeBlockEntity;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.block.prefab.BlockBase;
import mekanism.common.lib.transmitter.ConnectionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.cyclops.integrateddynamics.block.BlockLogicProgrammer;
import org.cyclops.integrateddynamics.core.block.BlockWithEntityGuiCabled;
import org.cyclops.integrateddynamics.core.blockentity.BlockEntityMultipartTicking;
import org.junit.jupiter.api.Test;

/** One test a supported mod's job, each through its mixin, then the branches those jobs rest on. */
class CompatJobsTest extends GameTestBase {
    /**
     * One block entity type is shared by every block entity built in these tests; it is only
     * handed to constructors and is never looked up.
     */
    private static final BlockEntityType<BlockEntity> TYPE = new BlockEntityType<>();
    /**
     * The vanilla six-way facing, used for blocks that may turn to UP or DOWN.
     */
    private static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * The vanilla four-way facing; when a block uses it, a click on the UP cell is expected to
     * leave the block at NORTH.
     */
    private static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Places the block facing north, clicks the cell of the side on the north face, and returns the facing after. */
    private Direction turn(Block block, DirectionProperty property, Direction side) {
        // Starting at NORTH makes the north face the front, so any side other than NORTH is a real
        // turn.
        place(block.defaultBlockState().setValue(property, Direction.NORTH));
        // For side UP the hit lands at (0.5, 0.9, 0.0) within the block, the top edge cell of the
        // north face.
        click(Direction.NORTH, side);
        // state() always reads POS, so the block under test must stand there; a refused turn reads
        // back as NORTH.
        return state().getValue(property);
    }

    @Test
    void ae2BlockTurnsThroughItsOrientationStrategy() {
        // Built with FACING, the AE2 block turns up; the no-argument build below has nothing to
        // turn, so the same click passes.
        assertEquals(Direction.UP, turn(new AEBaseBlock(FACING), FACING, Direction.UP));
        place(new AEBaseBlock().defaultBlockState());
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
    }

    @Test
    void enderIoMachinesTurnToTheClickedSide() {
        // Both Ender IO machine classes keep their own FACING, which turn reads; the block
        // detector uses the vanilla six-way FACING and can point down.
        assertEquals(Direction.EAST, turn(new MachineBlock(), MachineBlock.FACING, Direction.EAST));
        assertEquals(Direction.WEST, turn(new LegacyMachineBlock(), LegacyMachineBlock.FACING, Direction.WEST));
        assertEquals(Direction.DOWN, turn(new BlockDetectorBlock(), FACING, Direction.DOWN));
    }

    @Test
    void enderIoConduitSideDisconnectsAllConduitsOrConnectsThem() {
        // One empty conduit is wrapped by the Holder lambda so both bundles hold the same conduit,
        // and the status checks below key on it.
        Conduit<?, ?> itemConduit = new Conduit<>() { };
        Holder<Conduit<?, ?>> conduit = () -> itemConduit;
        // Both bundles stand on air, so what the overlay shows at POS comes from the block entity.
        ConduitBundleBlockEntity bundle = place(Blocks.AIR.defaultBlockState(), new ConduitBundleBlockEntity(TYPE, POS));
        ConduitBundleBlockEntity neighbour = place(Blocks.AIR.defaultBlockState(), new ConduitBundleBlockEntity(TYPE, POS.relative(Direction.EAST)));
        bundle.addConduit(conduit);
        neighbour.addConduit(conduit);
        // Two bundles sharing a conduit start out as DISCONNECTED on the side between them.
        assertEquals(ConnectionOverlayVisual.DISCONNECTED, side(Direction.EAST).visual());

        // click(UP, EAST) hits the top face at x 0.9, z 0.5, which is the east edge cell; CONSUME
        // means the click was handled.
        assertEquals(InteractionResult.CONSUME, click(Direction.UP, Direction.EAST));
        assertEquals(ConnectionOverlayVisual.CONNECTED, side(Direction.EAST).visual());
        // The neighbour's facing side, WEST, changes as well, so one click acts on both ends.
        assertEquals(ConnectionStatus.CONNECTED_CONDUIT, neighbour.getConnectionStatus(conduit, Direction.WEST));

        // A second click on the same cell turns the side BLOCKED and the neighbour DISCONNECTED,
        // so the side alternates between its two states.
        click(Direction.UP, Direction.EAST);
        assertEquals(ConnectionOverlayVisual.BLOCKED, side(Direction.EAST).visual());
        assertEquals(ConnectionStatus.DISCONNECTED, neighbour.getConnectionStatus(conduit, Direction.WEST));
    }

    @Test
    void industrialForegoingBlockWithOneFacingTurns() {
        // SIX_WAY uses FACING and may turn up; FOUR_WAY uses HORIZONTAL_FACING, so the UP cell
        // leaves it at NORTH.
        assertEquals(Direction.UP, turn(new IndustrialBlock<>(IndustrialBlock.RotationType.SIX_WAY), FACING, Direction.UP));
        assertEquals(Direction.NORTH, turn(new IndustrialBlock<>(IndustrialBlock.RotationType.FOUR_WAY), HORIZONTAL_FACING, Direction.UP));
    }

    @Test
    void integratedDynamicsCableSideDisconnectsThenReconnectsWithItsNeighbour() throws Exception {
        BlockEntityMultipartTicking cable = place(Blocks.AIR.defaultBlockState(), new BlockEntityMultipartTicking(TYPE, POS));
        BlockEntityMultipartTicking neighbour = place(Blocks.AIR.defaultBlockState(), new BlockEntityMultipartTicking(TYPE, POS.relative(Direction.EAST)));
        // A part on the west side makes that side UNAVAILABLE, unlike the open east side.
        cable.getPartContainer().setPart(Direction.WEST);
        // Both cables update before the first read, so the east side already shows CONNECTED to
        // its neighbour.
        cable.getCable().updateConnections();
        neighbour.getCable().updateConnections();
        assertEquals(ConnectionOverlayVisual.UNAVAILABLE, side(Direction.WEST).visual());
        assertEquals(ConnectionOverlayVisual.CONNECTED, side(Direction.EAST).visual());

        // The first click cuts the link, shown as BLOCKED, and the neighbour drops its WEST
        // connection too.
        assertEquals(InteractionResult.CONSUME, click(Direction.UP, Direction.EAST));
        assertEquals(ConnectionOverlayVisual.BLOCKED, side(Direction.EAST).visual());
        assertFalse(neighbour.getCable().isConnected(Direction.WEST));

        // The second click relinks both ends, and the neighbour's network again holds both
        // positions.
        assertEquals(InteractionResult.CONSUME, click(Direction.UP, Direction.EAST));
        assertTrue(cable.getCable().isConnected(Direction.EAST));
        assertTrue(neighbour.getCable().isConnected(Direction.WEST));
        assertEquals(Set.of(POS, POS.relative(Direction.EAST)), neighbour.getNetwork());

        // A fresh world for the two block turns, leaving the cable block entities behind;
        // startGame declares Exception, which is why this test throws it.
        startGame();
        assertEquals(Direction.EAST, turn(new BlockLogicProgrammer(), HORIZONTAL_FACING, Direction.EAST));
        assertEquals(Direction.WEST, turn(new BlockWithEntityGuiCabled(), HORIZONTAL_FACING, Direction.WEST));
    }

    @Test
    void mekanismMachineTurnsAndTransmitterSideCyclesItsConnectionType() {
        BlockBase machineBlock = new BlockBase(new AttributeStateFacing(HORIZONTAL_FACING, true));
        // No owner is set on this block entity, so the turn goes through; the next test sets a
        // random owner and is refused.
        place(machineBlock.defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH), new TileEntityMekanism(TYPE, POS));
        // The hit is on the north face at x 0.9, y 0.5, the east edge cell.
        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.EAST));
        assertEquals(Direction.EAST, state().getValue(HORIZONTAL_FACING));

        TileEntityTransmitter cable = place(Blocks.AIR.defaultBlockState(), new TileEntityTransmitter(TYPE, POS));
        TileEntityTransmitter neighbour = place(Blocks.AIR.defaultBlockState(), new TileEntityTransmitter(TYPE, POS.relative(Direction.EAST)));
        // From NORMAL, the start value checked in the next test, each click steps PUSH, PULL, NONE
        // and back to NORMAL, four clicks in all.
        List<ConnectionType> cycle = List.of(ConnectionType.PUSH, ConnectionType.PULL, ConnectionType.NONE, ConnectionType.NORMAL);
        for (ConnectionType type : cycle) {
            assertEquals(InteractionResult.CONSUME, click(Direction.UP, Direction.EAST));
            assertEquals(type, cable.getTransmitter().getConnectionTypeRaw(Direction.EAST));
            // Each step shows "Connection type: " followed by the enum name.
            assertEquals("Connection type: " + type, game.shownMessage());
            // The neighbour keeps its WEST link for every type except NONE, so only NONE cuts both
            // ends.
            assertEquals(type != ConnectionType.NONE, neighbour.getTransmitter().getTransmitterConnections().contains(Direction.WEST));
        }
        // After the full cycle the side is back at NORMAL and shows CONNECTED.
        assertEquals(ConnectionOverlayVisual.CONNECTED, side(Direction.EAST).visual());
    }

    @Test
    void mekanismOwnerCheckRefusesAStranger() {
        BlockBase machineBlock = new BlockBase(new AttributeStateFacing(HORIZONTAL_FACING, true));
        // A random owner UUID differs from the player's, so the player counts as a stranger.
        place(machineBlock.defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH), new TileEntityMekanism(TYPE, POS))
            .setOwnerUUID(UUID.randomUUID());
        // FAIL rather than PASS: the click is stopped, the facing stays NORTH, and an access
        // message is shown.
        assertEquals(InteractionResult.FAIL, click(Direction.NORTH, Direction.EAST));
        assertEquals(Direction.NORTH, state().getValue(HORIZONTAL_FACING));
        assertEquals("You don't have access to this block", game.shownMessage());

        TileEntityTransmitter cable = place(Blocks.AIR.defaultBlockState(), new TileEntityTransmitter(TYPE, POS));
        cable.setOwnerUUID(UUID.randomUUID());
        // The machine's message is cleared so the message checked below can only come from the
        // transmitter click.
        game.player.shownMessages.clear();
        assertEquals(InteractionResult.FAIL, click(Direction.UP, Direction.EAST));
        // The refused click leaves the side at NORMAL.
        assertEquals(ConnectionType.NORMAL, cable.getTransmitter().getConnectionTypeRaw(Direction.EAST));
        assertEquals("You don't have access to this block", game.shownMessage());
        // Neither refused click played a sound.
        assertTrue(game.level.playedSounds.isEmpty());
    }

    @Test
    void pipezPipeNeighbourTogglesWhileOtherNeighboursCycle() {
        // For this test the Pipez wrench replaces the tag-based wrench set by startGame.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new WrenchItem()));
        PipeBlock pipe = new PipeBlock();
        PipeTileEntity first = place(pipe.defaultBlockState(), new PipeTileEntity(TYPE, POS));
        PipeTileEntity second = place(pipe.defaultBlockState(), new PipeTileEntity(TYPE, POS.relative(Direction.EAST)));
        // A chest with a plain block entity north of the first pipe is a non-pipe neighbour, whose
        // side cycles through modes below.
        place(Blocks.CHEST.defaultBlockState(), new BlockEntity(TYPE, POS.relative(Direction.NORTH)));
        // Nothing is to the west, so that side is UNAVAILABLE and a click on it passes.
        assertEquals(ConnectionOverlayVisual.UNAVAILABLE, side(Direction.WEST).visual());
        assertEquals(InteractionResult.PASS, click(Direction.UP, Direction.WEST));

        // Clicking toward the second pipe marks the first pipe's EAST side disconnected and marks
        // the pipe dirty.
        click(Direction.UP, Direction.EAST);
        assertTrue(first.isDisconnected(Direction.EAST));
        assertEquals(ConnectionOverlayVisual.DISCONNECTED, side(Direction.EAST).visual());
        assertTrue(first.isDirty());
        // Cutting only at the second pipe's end still reads DISCONNECTED, so a cut at either end
        // counts.
        first.setDisconnected(Direction.EAST, false);
        second.setDisconnected(Direction.WEST, true);
        assertEquals(ConnectionOverlayVisual.DISCONNECTED, side(Direction.EAST).visual());
        // The next click clears the flag on both pipes, so neither end stays disconnected.
        click(Direction.UP, Direction.EAST);
        assertFalse(first.isDisconnected(Direction.EAST) || second.isDisconnected(Direction.WEST));

        // Toward the chest, three clicks show PULLING, DISCONNECTED and then CONNECTED.
        List<ConnectionOverlayVisual> cycle = List.of(
            ConnectionOverlayVisual.PULLING, ConnectionOverlayVisual.DISCONNECTED, ConnectionOverlayVisual.CONNECTED);
        for (ConnectionOverlayVisual visual : cycle) {
            click(Direction.UP, Direction.NORTH);
            assertEquals(visual, side(Direction.NORTH).visual());
        }
    }

    @Test
    void pneumaticCraftBlockTurnsAndItsBlockEntityHearsIt() {
        // (true, false) builds a horizontal-facing block and (true, true) below builds a six-way
        // one, as the property each check reads shows.
        AbstractPneumaticCraftBlock block = new AbstractPneumaticCraftBlock(true, false);
        AbstractPneumaticCraftBlockEntity blockEntity = place(
            block.defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH), new AbstractPneumaticCraftBlockEntity(TYPE, POS));
        // UP is not a horizontal direction, so the click passes.
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.UP));
        assertEquals(InteractionResult.CONSUME, click(Direction.NORTH, Direction.EAST));
        // The block entity hears of the turn: its rotated facing follows the state to EAST.
        assertEquals(Direction.EAST, blockEntity.getRotatedFacing());

        assertEquals(Direction.UP, turn(new AbstractPneumaticCraftBlock(true, true), FACING, Direction.UP));
    }

    @Test
    void pressureTubeSideClosesWithItsNeighbourOnlyWhenThatTubeRunsAlongTheAxis() {
        // The east tube continues east into a further tube, so it runs along the axis; the west
        // tube's other link turns north.
        PressureTubeBlockEntity tube = place(Blocks.AIR.defaultBlockState(), new PressureTubeBlockEntity(TYPE, POS));
        PressureTubeBlockEntity east = tube(POS.relative(Direction.EAST));
        tube(POS.relative(Direction.EAST).relative(Direction.EAST));
        PressureTubeBlockEntity west = tube(POS.relative(Direction.WEST));
        tube(POS.relative(Direction.WEST).relative(Direction.NORTH));
        // With nothing above it, the UP side reads DISCONNECTED.
        assertEquals(ConnectionOverlayVisual.DISCONNECTED, side(Direction.UP).visual());

        // Closing east also closes the east tube's WEST side, because that tube lies straight
        // along the east-west axis.
        click(Direction.UP, Direction.EAST);
        assertEquals(ConnectionOverlayVisual.BLOCKED, side(Direction.EAST).visual());
        assertTrue(east.isSideClosed(Direction.WEST));
        // A second click reopens the side.
        click(Direction.UP, Direction.EAST);
        assertEquals(ConnectionOverlayVisual.CONNECTED, side(Direction.EAST).visual());
        // The west tube bends north, so only this tube's WEST side closes.
        click(Direction.UP, Direction.WEST);
        assertTrue(tube.isSideClosed(Direction.WEST));
        assertFalse(west.isSideClosed(Direction.EAST));

        // Clicking again reopens the west side.
        click(Direction.UP, Direction.WEST);
        assertEquals(ConnectionOverlayVisual.CONNECTED, side(Direction.WEST).visual());
    }

    /**
     * Places one more tube on air at pos and returns its block entity.
     */
    private PressureTubeBlockEntity tube(BlockPos pos) {
        return place(Blocks.AIR.defaultBlockState(), new PressureTubeBlockEntity(TYPE, pos));
    }

    @Test
    void refinedStorageBlockTurnsUnlessThePlayerCrouches() {
        AbstractDirectionalBlock<Direction> block = new AbstractDirectionalBlock<>(DirectionTypeImpl.INSTANCE);
        // Refined Storage supplies the block's property through its direction type; it is cast so
        // turn can read it.
        assertEquals(Direction.UP, turn(block, (DirectionProperty) DirectionTypeImpl.INSTANCE.getProperty(), Direction.UP));

        // Shift is held on both player objects; while crouching, nothing is drawn and the click
        // passes to the block.
        game.player.setShiftKeyDown(true);
        game.serverPlayer.setShiftKeyDown(true);
        assertTrue(game.drawHighlight(hit(Direction.NORTH, Direction.DOWN)).isEmpty());
        assertEquals(InteractionResult.PASS, click(Direction.NORTH, Direction.DOWN));
    }

    @Test
    void rfToolsStorageBlocksTurnToTheClickedSide() {
        // Both RFTools storage blocks use the vanilla six-way FACING, so UP and SOUTH are allowed.
        assertEquals(Direction.UP, turn(new ModularStorageBlock(), FACING, Direction.UP));
        assertEquals(Direction.SOUTH, turn(new StorageScannerBlock(), FACING, Direction.SOUTH));
    }
}
