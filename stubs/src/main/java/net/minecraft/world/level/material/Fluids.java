// Stand-in for Minecraft's Fluids (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override public boolean isEmpty() { return true; }
    });
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(false, 5, 5, () -> Blocks.WATER));
    public static final FlowingFluid WATER = register("water", new FlowingFluid(true, 5, 5, () -> Blocks.WATER));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(false, 30, 10, () -> Blocks.LAVA));
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid(true, 30, 10, () -> Blocks.LAVA));

    static {
        WATER.partner = FLOWING_WATER;
        FLOWING_WATER.partner = WATER;
        LAVA.partner = FLOWING_LAVA;
        FLOWING_LAVA.partner = LAVA;
        // Fluid tags are filled in code here; in Minecraft, tags such as water and lava come from
        // data packs, not from Fluids.
        MappedRegistry<Fluid> registry = (MappedRegistry<Fluid>) BuiltInRegistries.FLUID;
        registry.addToTag(FluidTags.WATER, ResourceLocation.withDefaultNamespace("water"), ResourceLocation.withDefaultNamespace("flowing_water"));
        registry.addToTag(FluidTags.LAVA, ResourceLocation.withDefaultNamespace("lava"), ResourceLocation.withDefaultNamespace("flowing_lava"));
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
