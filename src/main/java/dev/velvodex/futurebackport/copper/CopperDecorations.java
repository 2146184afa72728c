/*
 * Each aging class stores the WeatherState for its stage ordinal (0 to 3), takes random ticks only
 * until it is OXIDIZED, and hands every tick to WeatheringCopper.changeOverTime, which decides
 * whether to advance. Unlike the aging chest, none of these checks anything else first. Waxed and
 * non-aging forms use Bars, or the vanilla chain and lantern, directly.
 */
package dev.velvodex.futurebackport.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Copper bars, chains, lanterns and wall torches. The aging variants oxidize on random ticks
 * until they reach the oxidized stage.
 */
public final class CopperDecorations {
    private CopperDecorations() {
    }

    /**
     * Not final, so AgingBars can extend it. CopperContent also uses it for the waxed bars.
     */
    public static class Bars extends IronBarsBlock {
        public Bars(BlockBehaviour.Properties properties) {
            super(properties);
        }
    }

    public static final class WallTorch extends WallTorchBlock {
        public WallTorch(BlockBehaviour.Properties properties) {
            // Shares the eagerly built copper flame particle with the standing torch.
            super(CopperContent.FLAME_TYPE, properties);
        }
    }

    public static final class AgingBars extends Bars implements WeatheringCopper {
        private final WeatheringCopper.WeatherState age;

        public AgingBars(int age, BlockBehaviour.Properties properties) {
            super(properties);
            // An age outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            this.age = WeatheringCopper.WeatherState.values()[age];
        }

        @Override public WeatherState getAge() { return age; }
        /**
         * An oxidized block stops taking random ticks, because it cannot age any further.
         */
        @Override protected boolean isRandomlyTicking(BlockState state) { return age != WeatherState.OXIDIZED; }
        @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos position, RandomSource random) { changeOverTime(state, level, position, random); }
    }

    public static final class AgingChain extends ChainBlock implements WeatheringCopper {
        private final WeatheringCopper.WeatherState age;

        public AgingChain(int age, BlockBehaviour.Properties properties) {
            super(properties);
            // Same ordinal mapping and range as the bars.
            this.age = WeatheringCopper.WeatherState.values()[age];
        }

        @Override public WeatherState getAge() { return age; }
        @Override protected boolean isRandomlyTicking(BlockState state) { return age != WeatherState.OXIDIZED; }
        @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos position, RandomSource random) { changeOverTime(state, level, position, random); }
    }

    public static final class AgingLantern extends LanternBlock implements WeatheringCopper {
        private final WeatheringCopper.WeatherState age;

        public AgingLantern(int age, BlockBehaviour.Properties properties) {
            super(properties);
            // Same ordinal mapping and range as the bars. The light level comes only from the
            // properties passed in.
            this.age = WeatheringCopper.WeatherState.values()[age];
        }

        @Override public WeatherState getAge() { return age; }
        @Override protected boolean isRandomlyTicking(BlockState state) { return age != WeatherState.OXIDIZED; }
        @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos position, RandomSource random) { changeOverTime(state, level, position, random); }
    }
}
