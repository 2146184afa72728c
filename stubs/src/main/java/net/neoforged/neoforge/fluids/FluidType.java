// Stand-in for NeoForge's FluidType (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.fluids;

/**
 * Empty in this stub, unlike NeoForge's FluidType, which carries fluid properties.
 */
public class FluidType {
}
