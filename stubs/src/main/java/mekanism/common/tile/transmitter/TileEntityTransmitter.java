// Stand-in for Mekanism: the block entity of a transmitter (a cable, pipe or tube).
package mekanism.common.tile.transmitter;

import mekanism.common.content.network.transmitter.Transmitter;
import mekanism.common.tile.base.CapabilityTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class TileEntityTransmitter extends CapabilityTileEntity {
    private final Transmitter<?, ?, ?> transmitter = new Transmitter<>(this);

    public TileEntityTransmitter(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public Transmitter<?, ?, ?> getTransmitter() {
        return transmitter;
    }

    /** Sends the transmitter's state to the clients; here the client level shares the server's world. */
    public void sendUpdatePacket() {
    }
}
