// Stand-in for Titanium (the library of Industrial Foregoing): its base block entity.
package com.hrznstudio.titanium.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BasicTile<T extends BasicTile<T>> extends BlockEntity {
    public BasicTile(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }
}
