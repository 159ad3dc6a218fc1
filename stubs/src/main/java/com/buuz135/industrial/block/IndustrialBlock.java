// Stand-in for Industrial Foregoing: its machine block, with the rotation type of Titanium's rotatable blocks.
package com.buuz135.industrial.block;

import com.hrznstudio.titanium.block.tile.BasicTile;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class IndustrialBlock<T extends BasicTile<T>> extends Block {
    private final RotationType rotationType;

    public IndustrialBlock(RotationType rotationType) {
        super(rotationType.getProperties());
        this.rotationType = rotationType;
    }

    public RotationType getRotationType() {
        return rotationType;
    }

    public enum RotationType {
        NONE,
        FOUR_WAY(BlockStateProperties.HORIZONTAL_FACING),
        SIX_WAY(BlockStateProperties.FACING);

        private final DirectionProperty[] properties;

        RotationType(DirectionProperty... properties) {
            this.properties = properties;
        }

        public DirectionProperty[] getProperties() {
            return properties;
        }
    }
}
