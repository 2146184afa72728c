/*
 * Grows a pale oak with a 2x2 trunk 6 to 9 blocks tall, one branch per horizontal side, and a
 * canopy of leaves over the top. All checks on bounds, ground and free space run before any block
 * is set, and if any fails it returns false with nothing placed. Each log position is recorded, so
 * every leaf can take its distance from the nearest log. If decorate is set, hanging moss,
 * sometimes a creaking heart, and ground vegetation from GardenVegetationFeature.decorate are
 * added.
 */
package dev.velvodex.futurebackport.garden;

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
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class GardenTreeFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * When false, only the trunk, branches and leaves are placed.
     */
    private final boolean decorate;

    public GardenTreeFeature(boolean decorate) {
        super(NoneFeatureConfiguration.CODEC);
        this.decorate = decorate;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        // Trunk height is 6 to 9; the canopy reaches height+1, so the top check adds 2.
        int height = 6 + random.nextInt(4);
        if (origin.getY() < level.getMinBuildHeight() + 1 || origin.getY() + height + 2 >= level.getMaxBuildHeight()) {
            return false;
        }

        // All four blocks under the trunk must be dirt-tagged, grass or pale moss.
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                BlockState ground = level.getBlockState(origin.offset(x, -1, z));
                if (!ground.is(BlockTags.DIRT) && !ground.is(Blocks.GRASS_BLOCK) && !ground.is(GardenContent.PALE_MOSS.get())) {
                    return false;
                }
            }
        }
        for (int y = 0; y <= height + 1; y++) {
            // Below height-3 only the 2x2 trunk is checked; from there up the box spans -3 to 4,
            // an 8x8 square, matching the widest leaf layer.
            int radius = y >= height - 3 ? 3 : 0;
            for (int x = -radius; x <= 1 + radius; x++) {
                for (int z = -radius; z <= 1 + radius; z++) {
                    BlockState old = level.getBlockState(origin.offset(x, y, z));
                    // Air, leaves, replaceable blocks and the pale oak sapling count as free, so a
                    // growing sapling can be overwritten.
                    if (!old.isAir() && !old.is(BlockTags.LEAVES) && !old.canBeReplaced()
                            && !old.is(GardenContent.PALE_OAK_SAPLING.get())) {
                        return false;
                    }
                }
            }
        }

        // Holds every trunk and branch log, later used for leaf distances.
        List<BlockPos> logs = new ArrayList<>();
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                // The ground under each trunk column is turned to dirt.
                level.setBlock(origin.offset(x, -1, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int y = 0; y < height; y++) {
                    BlockPos pos = origin.offset(x, y, z);
                    level.setBlock(pos, GardenContent.paleLog().defaultBlockState(), Block.UPDATE_CLIENTS);
                    logs.add(pos);
                }
            }
        }
        for (Direction side : Direction.Plane.HORIZONTAL) {
            int length = 1 + random.nextInt(2);
            // Each branch starts at a random trunk column on the side it grows to, at height-3,
            // and sticks out 1 or 2 blocks. The log axis follows the side, so the branch lies flat.
            BlockPos branch = origin.offset(side.getStepX() != 0 ? Math.max(0, side.getStepX()) : random.nextInt(2),
                    height - 3, side.getStepZ() != 0 ? Math.max(0, side.getStepZ()) : random.nextInt(2));
            // Branch logs start one step out from the trunk; for example, east from column x=1
            // with length 2 puts logs at x=2 and x=3.
            for (int distance = 1; distance <= length; distance++) {
                BlockPos pos = branch.relative(side, distance);
                level.setBlock(pos, GardenContent.paleLog().defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, side.getAxis()), Block.UPDATE_CLIENTS);
                logs.add(pos);
            }
        }

        List<BlockPos> leaves = new ArrayList<>();
        for (int y = height - 3; y <= height + 1; y++) {
            // Layers from height-3 to height-1 have radius 3 (8 wide), height has 2 (6 wide), and
            // height+1 has 1 (4 wide).
            int radius = y == height + 1 ? 1 : (y == height ? 2 : 3);
            for (int x = -radius; x <= 1 + radius; x++) {
                for (int z = -radius; z <= 1 + radius; z++) {
                    // Corners of each layer are randomly left out
                    if ((x == -radius || x == 1 + radius) && (z == -radius || z == 1 + radius) && random.nextBoolean()) {
                        continue;
                    }
                    BlockPos pos = origin.offset(x, y, z);
                    BlockState old = level.getBlockState(pos);
                    // Logs already placed are not replaceable, so trunk and branch cells are
                    // skipped here.
                    if (!old.isAir() && !old.is(BlockTags.LEAVES) && !old.canBeReplaced()) {
                        continue;
                    }
                    // The Manhattan distance to the nearest log sets the leaf DISTANCE; a leaf
                    // just above a trunk column gets 1. Cells more than 6 away stay empty, and
                    // Math.max keeps the value at least 1.
                    int distance = logs.stream().mapToInt(log -> log.distManhattan(pos)).min().orElse(7);
                    if (distance <= 6) {
                        level.setBlock(pos, GardenContent.PALE_OAK_LEAVES.get().defaultBlockState()
                                .setValue(LeavesBlock.DISTANCE, Math.max(1, distance)), Block.UPDATE_CLIENTS);
                        leaves.add(pos);
                    }
                }
            }
        }
        if (decorate) {
            for (BlockPos leaf : leaves) {
                // One in four leaves with air below gets a strand 1 to 4 long; it stops at the
                // first non-empty block, and TIP marks the last block placed or one with something
                // below.
                if (level.isEmptyBlock(leaf.below()) && random.nextInt(4) == 0) {
                    int length = 1 + random.nextInt(4);
                    for (int dy = 1; dy <= length && level.isEmptyBlock(leaf.below(dy)); dy++) {
                        level.setBlock(leaf.below(dy), GardenContent.PALE_HANGING_MOSS.get().defaultBlockState()
                                .setValue(PaleHangingMossBlock.TIP, dy == length || !level.isEmptyBlock(leaf.below(dy + 1))), Block.UPDATE_CLIENTS);
                    }
                }
            }
            // One in ten trees gets a creaking heart inside the trunk at height-3, with pale logs
            // set on all six sides of it.
            if (random.nextInt(10) == 0) {
                BlockPos heart = origin.above(height - 3);
                for (Direction direction : Direction.values()) {
                    level.setBlock(heart.relative(direction), GardenContent.paleLog().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
                level.setBlock(heart, GardenContent.CREAKING_HEART.get().defaultBlockState()
                        .setValue(CreakingHeartBlock.NATURAL, true), Block.UPDATE_CLIENTS);
            }
            // Ground cover is scattered around the trunk base.
            GardenVegetationFeature.decorate(level, random, origin);
        }
        return true;
    }
}
