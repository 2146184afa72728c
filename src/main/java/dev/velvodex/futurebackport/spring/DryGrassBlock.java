/*
 * Serves both short and tall dry grass in one class and tells them apart by comparing itself with
 * the registered tall block. That choice sets the shape and the bone meal behaviour. Ground is
 * widened to the sand and terracotta tags on top of the usual bush ground. Bone meal turns short
 * grass tall in place, while tall grass uses spot to pick a free neighbour and plants short grass
 * there. Ambient sound is handed to DesertAmbience.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Short and tall dry grass share this class; the registered block tells them apart. It grows on
 * sand and terracotta as well as dirt, rustles in the desert wind, and takes bone meal: short
 * grass grows tall, tall grass seeds short grass beside it.
 */
public final class DryGrassBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<DryGrassBlock> CODEC = simpleCodec(DryGrassBlock::new);
    /**
     * The short shape is 12 by 10 pixels; the tall one is 14 by 16 pixels.
     */
    private static final VoxelShape SHORT = box(2.0D, 0.0D, 2.0D, 14.0D, 10.0D, 14.0D);
    private static final VoxelShape TALL = box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

    public DryGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<DryGrassBlock> codec() {
        return CODEC;
    }

    private boolean tall() {
        // An identity check against the registry entry; each registered block is a single
        // instance, so anything that is not the tall block counts as short.
        return this == SpringPlants.TALL_DRY_GRASS.get();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return tall() ? TALL : SHORT;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Tag checks come before the inherited test, so sand or terracotta is accepted even where
        // the bush's default ground rule would refuse it.
        return state.is(BlockTags.SAND) || state.is(BlockTags.TERRACOTTA) || super.mayPlaceOn(state, level, pos);
    }

    /**
     * Client only. The ambience decides itself whether the ground below is desert enough.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        DesertAmbience.dryGrass(level, pos, random);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Short grass always accepts bone meal; tall grass only when some side has room. Starting
        // at 0 just means all four sides are checked.
        return !tall() || spot(level, pos, 0) != null;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every application succeeds, so a valid target always grows.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (!tall()) {
            // Replaces the block in place with tall grass's default state.
            level.setBlockAndUpdate(pos, SpringPlants.TALL_DRY_GRASS.get().defaultBlockState());
            return;
        }
        // A random start spreads seedlings around; for example, start 2 tries data values 2, 3, 0,
        // 1 in that order. If no side fits, nothing happens.
        BlockPos target = spot(level, pos, random.nextInt(4));
        if (target != null) {
            level.setBlockAndUpdate(target, SpringPlants.SHORT_DRY_GRASS.get().defaultBlockState());
        }
    }

    /**
     * The first empty side, from the given start, where short dry grass could grow; null if none.
     */
    private static BlockPos spot(LevelReader level, BlockPos pos, int start) {
        for (int i = 0; i < 4; i++) {
            // Data values 0 to 3 cover the four horizontal sides; the modulo wraps, so start 3
            // with i = 2 gives 5 % 4 = 1.
            BlockPos target = pos.relative(Direction.from2DDataValue((start + i) % 4));
            // The survival test uses short grass's default state, so the ground rules of this
            // class decide, including sand and terracotta.
            if (level.isEmptyBlock(target) && SpringPlants.SHORT_DRY_GRASS.get().defaultBlockState().canSurvive(level, target)) {
                return target;
            }
        }
        return null;
    }
}
