// Stand-in for Refined Storage: a block facing as its direction type says.
package com.refinedmods.refinedstorage.common.support;

import com.refinedmods.refinedstorage.common.support.direction.DirectionType;

import net.minecraft.world.level.block.Block;

public class AbstractDirectionalBlock<T extends Enum<T>> extends Block {
    private final DirectionType<T> directionType;

    public AbstractDirectionalBlock(DirectionType<T> directionType) {
        super(directionType.getProperty());
        this.directionType = directionType;
    }

    protected DirectionType<T> getDirectionType() {
        return directionType;
    }
}
