// Stand-in for Applied Energistics 2: how a block's state holds the way it faces.
package appeng.api.orientation;

import appeng.block.AEBaseBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface IOrientationStrategy {
    static IOrientationStrategy get(BlockState state) {
        return ((AEBaseBlock) state.getBlock()).getOrientationStrategy();
    }

    boolean allowsPlayerRotation();

    /** The state facing the given side, or the same state where that facing is impossible. */
    BlockState setFacing(BlockState state, Direction side);
}
