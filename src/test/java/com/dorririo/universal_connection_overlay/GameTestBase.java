package com.dorririo.universal_connection_overlay;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayTargetResolver;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.common.Tags;

import org.junit.jupiter.api.BeforeEach;

/** The mod started by the stand-in loader, a new world with a player holding a wrench, and the grid's cells. */
abstract class GameTestBase {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final ItemStack WRENCH = new ItemStack(new Item(Tags.Items.TOOLS_WRENCH));

    StandInGame game;

    @BeforeEach
    void startGame() throws Exception {
        game = new StandInGame();
        game.player.setItemInHand(InteractionHand.MAIN_HAND, WRENCH);
        if (!ConnectionOverlayState.isEnabled()) {
            ConnectionOverlayState.toggle();
        }
    }

    void place(BlockState state) {
        game.level.setBlockAndUpdate(POS, state);
    }

    <T extends BlockEntity> T place(BlockState state, T blockEntity) {
        game.level.setBlockAndUpdate(blockEntity.getBlockPos(), state);
        game.level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    BlockState state() {
        return game.level.getBlockState(POS);
    }

    /** What the overlay shows on a side of the connection target at POS. */
    ConnectionOverlaySide side(Direction side) {
        ConnectionOverlayQuery query = new ConnectionOverlayQuery(
            game.serverPlayer, game.level, POS, state(), InteractionHand.MAIN_HAND, WRENCH, Direction.UP);
        return ConnectionOverlayTargetResolver.find(game.level, POS).getConnectionOverlayView(query).getSide(side);
    }

    /** Right-clicks the cell that stands for the side, on the aimed face of the block at POS. */
    InteractionResult click(Direction face, Direction side) {
        return game.useItemOn(InteractionHand.MAIN_HAND, hit(face, side));
    }

    /** A hit on the aimed face, in the cell that stands for the side: an edge for a neighbouring side, a corner for the opposite one. */
    static BlockHitResult hit(Direction face, Direction side) {
        double[] point = new double[3];
        int[] faceStep = {face.getStepX(), face.getStepY(), face.getStepZ()};
        int[] sideStep = {side.getStepX(), side.getStepY(), side.getStepZ()};
        for (int axis = 0; axis < 3; axis++) {
            point[axis] = 0.5 + 0.5 * faceStep[axis];
            if (side == face.getOpposite() && faceStep[axis] == 0) {
                point[axis] += 0.4;
            } else if (side != face && side != face.getOpposite()) {
                point[axis] += 0.4 * sideStep[axis];
            }
        }
        return new BlockHitResult(new Vec3(POS.getX() + point[0], POS.getY() + point[1], POS.getZ() + point[2]), face, POS);
    }
}
