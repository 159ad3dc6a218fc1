// Stand-in for Mekanism: its base block entity, with the owner its security checks.
package mekanism.common.tile.base;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public class CapabilityTileEntity extends BlockEntity {
    @Nullable
    private UUID ownerUUID;

    public CapabilityTileEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }
}
