/*
 * Defines a copper lightning rod block that carries a fixed oxidation age from 0 to 3 and a waxed
 * flag. Random ticks drive its aging through the WeatheringCopper default step.
 */
package dev.velvodex.futurebackport.copper.age;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Lightning rod variant that oxidizes over time unless it is waxed, fully oxidized or powered. */
public final class AgingLightningRod extends LightningRodBlock implements WeatheringCopper {
    private final int age;
    private final boolean waxed;

    public AgingLightningRod(int age, boolean waxed, BlockBehaviour.Properties properties) {
        super(properties);
        this.age = age;
        this.waxed = waxed;
    }

    public boolean waxed() {
        return waxed;
    }

    @Override
    public WeatherState getAge() {
        // The age indexes the enum directly, so 0 through 3 map to its four states in declaration
        // order. Any other age would throw an out-of-bounds exception.
        return WeatherState.values()[age];
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // At age 3 the rod is fully oxidized, so it stops asking for random ticks.
        return !waxed && age < 3;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Powered is checked here rather than in isRandomlyTicking, so a powered rod still
        // receives ticks but skips aging until it is unpowered.
        if (!waxed && age < 3 && !state.getValue(POWERED)) {
            changeOverTime(state, level, pos, random);
        }
    }
}
