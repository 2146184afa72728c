/*
 * A bush block that bone meal spreads sideways. It counts as a valid target only while some
 * horizontal neighbour is empty and the state could survive there. Every attempt succeeds, and
 * performBonemeal copies this same state into the first such neighbour it finds.
 */
package dev.velvodex.futurebackport.wilderness;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class RedShrubBlock extends BushBlock implements BonemealableBlock {
    public static final MapCodec<RedShrubBlock> CODEC = simpleCodec(RedShrubBlock::new);

    public RedShrubBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override protected MapCodec<RedShrubBlock> codec() { return CODEC; }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (level.isEmptyBlock(pos.relative(direction)) && state.canSurvive(level, pos.relative(direction))) return true;
        }
        return false;
    }

    /**
     * Always true, so each valid bone meal use on this block goes on to performBonemeal.
     */
    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // A random start from 0 to 3 rotates the scan so that no side always wins; for example,
        // start 2 checks data values 2, 3, 0 and 1 in that order.
        int start = random.nextInt(4);
        for (int i = 0; i < 4; i++) {
            BlockPos target = pos.relative(Direction.from2DDataValue((start + i) % 4));
            // This is the same test as isValidBonemealTarget, and at most one block is placed. If
            // no side passes, the bone meal changes nothing.
            if (level.isEmptyBlock(target) && state.canSurvive(level, target)) {
                level.setBlockAndUpdate(target, state);
                return;
            }
        }
    }
}
