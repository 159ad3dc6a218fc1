// Stand-in for Integrated Dynamics: a cable, connected or not on each side.
package org.cyclops.integrateddynamics.api.block.cable;

import net.minecraft.core.Direction;

public interface ICable {
    void updateConnections();

    boolean canConnect(ICable connector, Direction side);

    boolean isConnected(Direction side);

    void disconnect(Direction side);

    void reconnect(Direction side);
}
