/*
 * Implements a bush whose bone meal places another copy of the same block beside it. Both the
 * target test and the growth use defaultBlockState of the runtime block, so a subclass copies
 * itself and its own survival rules apply. The target test accepts if any of the four sides is
 * empty and survivable. Growth scans those sides from a random start and fills the first match.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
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
 * A leafy bush that bone meal copies onto a free neighbouring spot. Subclasses, such as the
 * firefly bush, spread as themselves.
 */
public class SpreadBushBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<SpreadBushBlock> CODEC = simpleCodec(SpreadBushBlock::new);
    /**
     * In pixels: a one-pixel margin on each side and 13 pixels tall.
     */
    private static final VoxelShape SHAPE = box(1.0D, 0.0D, 1.0D, 15.0D, 13.0D, 15.0D);

    public SpreadBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Declared wide so subclasses can return their own codec.
     */
    @Override
    public MapCodec<? extends BushBlock> codec() {
        // Subclasses inherit this codec unless they override codec.
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Same test as performBonemeal: some horizontal neighbour is empty and the bush could grow
     * there.
     */
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos target = pos.relative(direction);
            // defaultBlockState belongs to the actual subclass, so survival is checked against the
            // block that would be placed.
            if (level.isEmptyBlock(target) && defaultBlockState().canSurvive(level, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Always succeeds, so every valid application places a new bush.
        return true;
    }

    /**
     * Tries the four sides from a random start and fills the first free one.
     */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // The scan order differs from the target test, but both cover the same four sides, so a
        // valid target always finds a spot here. For example, start 1 tries data values 1, 2, 3,
        // 0.
        int start = random.nextInt(4);
        for (int i = 0; i < 4; i++) {
            BlockPos target = pos.relative(Direction.from2DDataValue((start + i) % 4));
            if (level.isEmptyBlock(target) && defaultBlockState().canSurvive(level, target)) {
                // Only one spot is filled per application, then the method returns.
                level.setBlockAndUpdate(target, defaultBlockState());
                return;
            }
        }
    }
}
