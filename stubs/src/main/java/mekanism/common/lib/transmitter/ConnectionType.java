// Stand-in for Mekanism: how a transmitter treats one side.
package mekanism.common.lib.transmitter;

public enum ConnectionType {
    NORMAL,
    PUSH,
    PULL,
    NONE;

    public ConnectionType getNext() {
        return values()[(ordinal() + 1) % values().length];
    }
}
