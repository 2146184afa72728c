/*
 * Generates a fallen poplar: an upright log at the origin and, after a one-block gap, a horizontal
 * trunk of 4 to 7 logs lying in a random horizontal direction. Brown mushrooms may sit on top of
 * trunk logs and shelf mushrooms on their sides. Every trunk cell is checked before any block is
 * set, so a blocked path places nothing.
 */
package dev.velvodex.futurebackport.wilderness;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class FallenPoplarFeature extends Feature<NoneFeatureConfiguration> {
    public FallenPoplarFeature() { super(NoneFeatureConfiguration.CODEC); }

    @Override public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos start = context.origin();
        if (!level.getBlockState(start.below()).is(BlockTags.DIRT)) return false;
        Direction direction = Direction.from2DDataValue(random.nextInt(4));
        // nextInt(4) gives 0 to 3, so the trunk is 4 to 7 logs long.
        int length = 4 + random.nextInt(4);
        for (int index = 0; index < length; index++) {
            BlockPos position = start.relative(direction, index + 2);
            // Each trunk cell must be replaceable and rest on a non-air block; the stump cell and
            // the gap cell are not checked.
            if (!level.getBlockState(position).canBeReplaced() || level.getBlockState(position.below()).isAir()) return false;
        }
        BlockState log = ContentRegistry.BLOCK_ENTRIES.get("poplar_log").get().defaultBlockState();
        level.setBlock(start, log, Block.UPDATE_CLIENTS);
        for (int index = 0; index < length; index++) {
            BlockPos position = start.relative(direction, index + 2);
            level.setBlock(position, log.setValue(RotatedPillarBlock.AXIS, direction.getAxis()), Block.UPDATE_CLIENTS);
            // About 1 in 10 trunk logs gets a brown mushroom above it, when that cell is empty.
            if (random.nextFloat() < 0.1F && level.isEmptyBlock(position.above())) {
                level.setBlock(position.above(), Blocks.BROWN_MUSHROOM.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            if (random.nextFloat() < 0.8F) {
                // Independently, about 8 in 10 logs get a shelf mushroom on one random side,
                // facing away from the trunk, with age 0 or 1.
                Direction side = random.nextBoolean() ? direction.getClockWise() : direction.getCounterClockWise();
                BlockPos growth = position.relative(side);
                if (level.isEmptyBlock(growth)) {
                    level.setBlock(growth,
                            WildernessContent.SHELF_MUSHROOM.get().defaultBlockState()
                                    .setValue(ShelfMushroomBlock.FACING, side)
                                    .setValue(ShelfMushroomBlock.AGE, random.nextInt(2)),
                            Block.UPDATE_CLIENTS);
                }
            }
        }
        return true;
    }
}
