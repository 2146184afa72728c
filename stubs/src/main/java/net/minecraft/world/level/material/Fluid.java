// Stand-in for Minecraft's Fluid (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final FluidState defaultState = new FluidState(this, 0);

    public FluidState defaultFluidState() { return defaultState; }
    public boolean isEmpty() { return false; }
    /**
     * Gives false here, and getTickDelay gives 0, where Minecraft's Fluid leaves both abstract for
     * each fluid.
     */
    public boolean isSource(FluidState state) { return false; }
    public boolean isSame(Fluid fluid) { return fluid == this; }
    public boolean is(TagKey<Fluid> tag) { return builtInRegistryHolder().is(tag); }
    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }
    public int getTickDelay(LevelReader level) { return 0; }
}
