/*
 * Scatters pale moss ground cover around a center point, placing closed eyeblossoms on some spots
 * and moss carpets on others. The static decorate method is also called by GardenTreeFeature, and
 * it returns true if at least one spot was found.
 */
package dev.velvodex.futurebackport.garden;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class GardenVegetationFeature extends Feature<NoneFeatureConfiguration> {
    public GardenVegetationFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return decorate(context.level(), context.random(), context.origin());
    }

    static boolean decorate(WorldGenLevel level, RandomSource random, BlockPos center) {
        boolean placed = false;
        for (int attempt = 0; attempt < 40; attempt++) {
            // Each of 40 attempts picks x and z offsets from -4 to 4 and starts 2 blocks above the
            // center.
            BlockPos candidate = center.offset(random.nextInt(9) - 4, 2, random.nextInt(9) - 4);
            // Walk down until an empty spot sits on suitable ground
            for (int down = 0; down < 7; down++) {
                // Seven steps cover heights from +2 down to -4 relative to the center.
                BlockState ground = level.getBlockState(candidate.below());
                if (level.isEmptyBlock(candidate) && (ground.is(BlockTags.DIRT) || ground.is(Blocks.GRASS_BLOCK) || ground.is(GardenContent.PALE_MOSS.get()))) {
                    // The ground becomes pale moss; 1 in 5 spots gets a closed eyeblossom, about 2
                    // in 5 a carpet, and the rest stay bare.
                    level.setBlock(candidate.below(), GardenContent.PALE_MOSS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    if (random.nextInt(5) == 0) {
                        level.setBlock(candidate, GardenContent.CLOSED_EYEBLOSSOM.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    } else if (random.nextBoolean()) {
                        PaleMossCarpetBlock.place(level, candidate, random.nextBoolean());
                    }
                    placed = true;
                    // Only one spot per attempt; an attempt that finds nothing places nothing.
                    break;
                }
                candidate = candidate.below();
            }
        }
        return placed;
    }
}
