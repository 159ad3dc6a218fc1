// Stand-in for Applied Energistics 2: its base block, turned along its facing property by its orientation strategy.
package appeng.block;

import appeng.api.orientation.IOrientationStrategy;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class AEBaseBlock extends Block {
    private final IOrientationStrategy orientationStrategy;

    /** A block facing along the given property; without one it cannot be turned. */
    public AEBaseBlock(DirectionProperty... facing) {
        super(facing);
        this.orientationStrategy = new IOrientationStrategy() {
            @Override
            public boolean allowsPlayerRotation() {
                return facing.length == 1;
            }

            @Override
            public BlockState setFacing(BlockState state, Direction side) {
                return allowsPlayerRotation() && facing[0].getPossibleValues().contains(side) ? state.setValue(facing[0], side) : state;
            }
        };
    }

    public IOrientationStrategy getOrientationStrategy() {
        return orientationStrategy;
    }
}
