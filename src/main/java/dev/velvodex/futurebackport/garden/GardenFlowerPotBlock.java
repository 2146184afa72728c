/*
 * A potted eyeblossom that swaps on random ticks to the opposite potted block whenever
 * EyeblossomBlock.shouldOpen disagrees with its own open flag.
 */
package dev.velvodex.futurebackport.garden;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class GardenFlowerPotBlock extends FlowerPotBlock {
    private final boolean open;

    public GardenFlowerPotBlock(boolean open, BlockBehaviour.Properties properties) {
        super(open ? GardenContent.OPEN_EYEBLOSSOM.get() : GardenContent.CLOSED_EYEBLOSSOM.get(), properties);
        this.open = open;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Dimensions with fixed time never swap; the replacement block carries the opposite flag,
        // so it stays until the wanted state flips back.
        if (!level.dimensionType().hasFixedTime() && EyeblossomBlock.shouldOpen(level) != open) {
            level.setBlockAndUpdate(pos, (open
                    ? GardenContent.POTTED_CLOSED_EYEBLOSSOM.get()
                    : GardenContent.POTTED_OPEN_EYEBLOSSOM.get()).defaultBlockState());
        }
    }
}
