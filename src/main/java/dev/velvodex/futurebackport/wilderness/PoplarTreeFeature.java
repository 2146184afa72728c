/*
 * Grows a poplar on a dirt-tagged block: a trunk, one to four short branches near the top, and a
 * rounded canopy of the configured leaves. Each leaf's DISTANCE value is computed from the wood
 * actually placed. The trunk column is checked before anything is set, and the block below is then
 * turned to dirt. A shelf mushroom may be attached to the trunk.
 */
package dev.velvodex.futurebackport.wilderness;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.BlockStateConfiguration;

public final class PoplarTreeFeature extends Feature<BlockStateConfiguration> {
    public PoplarTreeFeature() { super(BlockStateConfiguration.CODEC); }

    @Override public boolean place(FeaturePlaceContext<BlockStateConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        if (!level.getBlockState(origin.below()).is(BlockTags.DIRT)) return false;
        int height = 7 + random.nextInt(5);
        int roll = random.nextInt(12);
        // The canopy radius comes from a 12-way roll: 0 to 4 gives 5, 5 to 9 gives 6, 10 gives 7
        // and 11 gives 8.
        int spread = roll < 5 ? 5 : roll < 10 ? 6 : roll == 10 ? 7 : 8;
        int flatTop = 5 + random.nextInt(2);
        // Leaves margin for the canopy rows up to height + 1. With a build limit of 320 and height
        // 9, origins at y 308 or higher are refused.
        if (origin.getY() + height + 3 >= level.getMaxBuildHeight()) return false;
        for (int offset = 0; offset <= height; offset++) {
            if (!replaceable(level, origin.above(offset))) return false;
        }

        List<BlockPos> wood = new ArrayList<>();
        BlockState logs = ContentRegistry.BLOCK_ENTRIES.get("poplar_log").get().defaultBlockState();
        level.setBlock(origin.below(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
        for (int offset = 0; offset < height; offset++) {
            BlockPos position = origin.above(offset);
            level.setBlock(position, logs, Block.UPDATE_CLIENTS);
            wood.add(position);
        }
        // Gives 1 to 4 branches. Adding the index to a random start modulo 4 gives each branch its
        // own direction.
        int branches = 1 + random.nextInt(4);
        int offsetDirection = random.nextInt(4);
        for (int index = 0; index < branches; index++) {
            Direction direction = Direction.from2DDataValue((offsetDirection + index) % 4);
            // Length runs from 2 to spread - 2: spread 5 gives 2 or 3, and spread 8 gives 2 to 6.
            int branchLength = 2 + random.nextInt(Math.max(1, spread - 3));
            int branchHeight = height - 4 + random.nextInt(3);
            for (int step = 1; step <= branchLength; step++) {
                // Rises one block every three steps out: steps 1 and 2 stay at branchHeight, and
                // step 3 is one higher.
                BlockPos position = origin.above(branchHeight + step / 3).relative(direction, step);
                if (replaceable(level, position)) {
                    level.setBlock(position, logs.setValue(RotatedPillarBlock.AXIS, direction.getAxis()), Block.UPDATE_CLIENTS);
                    wood.add(position);
                }
            }
        }

        BlockState leaves = context.config().state.setValue(LeavesBlock.DISTANCE, 1);
        // With flatTop 5 the centre is height - 2; with 6 it is height - 3.
        int center = height - flatTop / 2;
        for (int y = height - flatTop; y <= height + 1; y++) {
            double normalized = (y - center) / (flatTop * 0.72D);
            // Elliptic profile: full spread at the centre row, shrinking to zero once the distance
            // from centre reaches 0.72 times flatTop.
            double layer = spread * Math.sqrt(Math.max(0.0D, 1.0D - normalized * normalized));
            for (int x = -spread; x <= spread; x++) {
                for (int z = -spread; z <= spread; z++) {
                    // Skips cells outside the layer circle and, at random, 8% of the rest.
                    if (x * x + z * z > layer * layer || random.nextFloat() < 0.08F) continue;
                    BlockPos position = origin.offset(x, y, z);
                    if (!replaceable(level, position)) continue;
                    int distance = 7;
                    // Distance is the Manhattan distance to the nearest placed log, starting at 7.
                    // Cells 7 or more away get no leaves.
                    for (BlockPos source : wood) distance = Math.min(distance, source.distManhattan(position));
                    if (distance <= 6) {
                        level.setBlock(position, leaves.setValue(LeavesBlock.DISTANCE, Math.max(1, distance)), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // A 40% chance of one shelf mushroom beside the trunk, 1 to height - 3 blocks up, facing
        // outward.
        if (random.nextFloat() < 0.4F) {
            Direction direction = Direction.from2DDataValue(random.nextInt(4));
            BlockPos position = origin.above(1 + random.nextInt(Math.max(1, height - 3))).relative(direction);
            if (level.isEmptyBlock(position)) {
                level.setBlock(position,
                        WildernessContent.SHELF_MUSHROOM.get().defaultBlockState()
                                .setValue(ShelfMushroomBlock.FACING, direction)
                                .setValue(ShelfMushroomBlock.AGE, random.nextInt(2)),
                        Block.UPDATE_CLIENTS);
            }
        }
        return true;
    }

    private static boolean replaceable(WorldGenLevel level, BlockPos position) {
        BlockState state = level.getBlockState(position);
        return state.isAir() || state.is(BlockTags.LEAVES) || state.canBeReplaced();
    }
}
