// Stand-in for Minecraft's FlowingFluid (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;

public class FlowingFluid extends Fluid {
    private final boolean source;
    private final int tickDelay;
    private final int ultraWarmTickDelay;
    final Supplier<Block> legacyBlock;
    private final FluidState[] states = new FluidState[9];
    FlowingFluid partner;

    FlowingFluid(boolean source, int tickDelay, int ultraWarmTickDelay, Supplier<Block> legacyBlock) {
        this.source = source;
        this.tickDelay = tickDelay;
        this.ultraWarmTickDelay = ultraWarmTickDelay;
        this.legacyBlock = legacyBlock;
        for (int amount = 0; amount < 9; amount++) states[amount] = new FluidState(this, amount);
    }

    /**
     * Ignores falling; Minecraft's sets the source state's FALLING property from it.
     */
    public FluidState getSource(boolean falling) { return (source ? this : partner).states[8]; }
    @Override public FluidState defaultFluidState() { return states[8]; }
    @Override public boolean isSource(FluidState state) { return source; }
    @Override public boolean isSame(Fluid fluid) { return fluid == this || fluid == partner; }
    @Override public int getTickDelay(LevelReader level) { return level.dimensionType().ultraWarm() ? ultraWarmTickDelay : tickDelay; }
}
