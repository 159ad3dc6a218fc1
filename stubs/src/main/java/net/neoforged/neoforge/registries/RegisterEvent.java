// Stand-in for NeoForge 21.1: the time when deferred registers bind their entries (mod bus).
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
