/*
 * Places a fallen tree during world generation. It puts an upright stump at the origin and a
 * horizontal log lying a short gap away in a random direction. Every log cell is checked for free
 * space and ground support before any block is written, so a rejected placement leaves the world
 * untouched. The log state comes from the feature configuration and decides the length, the extra
 * length in old-growth birch forest, and whether vines are added. Mushrooms may be placed on top
 * of the log.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.BlockStateConfiguration;

public final class FallenTreeFeature extends Feature<BlockStateConfiguration> {
    public FallenTreeFeature() {
        super(BlockStateConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<BlockStateConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        BlockState wood = context.config().state;
        // The stump needs an empty origin with a dirt-tagged block under it.
        if (!level.isEmptyBlock(origin) || !level.getBlockState(origin.below()).is(BlockTags.DIRT)) {
            return false;
        }

        // Picks one of the four horizontal directions from its 2D index 0–3.
        Direction direction = Direction.from2DDataValue(random.nextInt(4));
        boolean birch = wood.is(Blocks.BIRCH_LOG);
        boolean spruce = wood.is(Blocks.SPRUCE_LOG);
        boolean jungle = wood.is(Blocks.JUNGLE_LOG);
        // Birch logs are 5–8 long, spruce logs 6–9, and any other wood 4–7.
        int length = birch ? 5 + random.nextInt(4) : spruce ? 6 + random.nextInt(4)
                : 4 + random.nextInt(4);
        if (birch && level.getBiome(origin).is(Biomes.OLD_GROWTH_BIRCH_FOREST)) {
            length += 4;
        }

        // A gap of 1 or 2 leaves that many empty blocks between the stump and the log, because the
        // log starts gap + 1 blocks from the origin.
        int gap = 1 + random.nextInt(2);
        BlockPos start = origin.relative(direction, gap + 1);
        int supported = 0;
        for (int i = 0; i < length; i++) {
            BlockPos target = start.relative(direction, i);
            // The validation loop returns before anything is placed, so a single blocked or
            // waterlogged cell cancels the whole tree.
            if (!level.getBlockState(target).canBeReplaced() || !level.getFluidState(target).isEmpty()) {
                return false;
            }
            // Counts cells whose block below has a sturdy top face. For example, a length of 6
            // needs at least 4 supported cells to pass the check below.
            if (level.getBlockState(target.below()).isFaceSturdy(level, target.below(), Direction.UP)) {
                supported++;
            }
        }
        // At most two log segments may hang over unsupported ground.
        if (supported < length - 2) {
            return false;
        }

        // The stump is forced upright whatever axis the configured state carries.
        level.setBlock(origin, wood.setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y), Block.UPDATE_CLIENTS);
        // The log's axis follows the fall direction, so a tree falling east or west lies along X.
        BlockState horizontal = wood.setValue(RotatedPillarBlock.AXIS, direction.getAxis());
        for (int i = 0; i < length; i++) {
            BlockPos target = start.relative(direction, i);
            level.setBlock(target, horizontal, Block.UPDATE_CLIENTS);
            // Each segment has a 10% chance of a mushroom on top, and two of every three mushrooms
            // are red.
            if (random.nextFloat() < 0.1f && level.isEmptyBlock(target.above())) {
                BlockState mushroom = (random.nextInt(3) < 2 ? Blocks.RED_MUSHROOM : Blocks.BROWN_MUSHROOM)
                        .defaultBlockState();
                level.setBlock(target.above(), mushroom, Block.UPDATE_CLIENTS);
            }
            if (jungle && random.nextInt(3) == 0) {
                Direction side = direction.getClockWise();
                BlockPos vinePos = target.relative(side);
                // The vine attaches on its face pointing back toward the log, and it is only
                // placed where canSurvive accepts that attachment.
                BlockState vine = Blocks.VINE.defaultBlockState().setValue(VineBlock.getPropertyForFace(side.getOpposite()), true);
                if (level.isEmptyBlock(vinePos) && vine.canSurvive(level, vinePos)) {
                    level.setBlock(vinePos, vine, Block.UPDATE_CLIENTS);
                }
            }
        }

        // Woods other than birch and spruce get a 50% vine chance on each side of the stump.
        if (!birch && !spruce) {
            for (Direction side : Direction.Plane.HORIZONTAL) {
                BlockPos target = origin.relative(side);
                BlockState vine = Blocks.VINE.defaultBlockState().setValue(VineBlock.getPropertyForFace(side.getOpposite()), true);
                if (random.nextBoolean() && level.isEmptyBlock(target) && vine.canSurvive(level, target)) {
                    level.setBlock(target, vine, Block.UPDATE_CLIENTS);
                }
            }
        }
        return true;
    }
}
