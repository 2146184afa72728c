// Stand-in for NeoForge's NeoForgeMod (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NeoForgeMod {
    public static final DeferredHolder<FluidType, FluidType> WATER_TYPE = fluidType("water");
    private NeoForgeMod() { }

    private static DeferredHolder<FluidType, FluidType> fluidType(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Registers on class load, unlike NeoForge, which registers during registry events.
        Registry.register(NeoForgeRegistries.FLUID_TYPES, id, new FluidType());
        return DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, id);
    }
}
