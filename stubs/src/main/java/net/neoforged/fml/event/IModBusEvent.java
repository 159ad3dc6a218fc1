// Stand-in for NeoForge 21.1 (FML): marks the events that go to a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
