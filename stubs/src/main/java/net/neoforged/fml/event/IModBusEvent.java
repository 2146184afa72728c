// Stand-in for FML's IModBusEvent (not the real one): only what futurebackport calls.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
