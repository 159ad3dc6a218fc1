// Stand-in for Mekanism: a transmitter, with a connection type on each side and the sides joined to other
// transmitters.
package mekanism.common.content.network.transmitter;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import mekanism.common.lib.transmitter.ConnectionType;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Direction;

public class Transmitter<ACCEPTOR, NETWORK, TRANSMITTER> {
    private final TileEntityTransmitter tile;
    private final Map<Direction, ConnectionType> connectionTypes = new EnumMap<>(Direction.class);
    private final Set<Direction> transmitterConnections = EnumSet.noneOf(Direction.class);

    public Transmitter(TileEntityTransmitter tile) {
        this.tile = tile;
    }

    public ConnectionType getConnectionTypeRaw(Direction side) {
        return connectionTypes.getOrDefault(side, ConnectionType.NORMAL);
    }

    public void setConnectionTypeRaw(Direction side, ConnectionType type) {
        connectionTypes.put(side, type);
    }

    public Set<Direction> getTransmitterConnections() {
        return transmitterConnections;
    }

    /** A side's mode changed: the transmitter beyond it sees the change too. */
    public void onModeChange(Direction side) {
        if (tile.getLevel().getBlockEntity(tile.getBlockPos().relative(side)) instanceof TileEntityTransmitter neighbour) {
            neighbour.getTransmitter().refreshConnections();
        }
    }

    /** Joins each side whose neighbour is a transmitter, unless either end's side is NONE. */
    public void refreshConnections() {
        transmitterConnections.clear();
        for (Direction side : Direction.values()) {
            if (tile.getLevel().getBlockEntity(tile.getBlockPos().relative(side)) instanceof TileEntityTransmitter neighbour
                    && getConnectionTypeRaw(side) != ConnectionType.NONE
                    && neighbour.getTransmitter().getConnectionTypeRaw(side.getOpposite()) != ConnectionType.NONE) {
                transmitterConnections.add(side);
            }
        }
    }

    /** Tells the neighbours of the change; the stand-in world has no neighbour updates to send. */
    public void notifyTileChange() {
    }
}
