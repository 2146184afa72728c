// Stand-in for NeoForge's ICapabilityProvider (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
