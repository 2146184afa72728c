// Stand-in for Minecraft's ChangeOverTimeBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface ChangeOverTimeBlock<T extends Enum<T>> {
    float CHANGE_CHANCE = 0.05688889F;
    int SCAN_DISTANCE = 4;

    Optional<BlockState> getNext(BlockState state);

    float getChanceModifier();

    T getAge();

    default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextFloat() < CHANGE_CHANCE) {
            getNextState(state, level, pos, random).ifPresent(next -> level.setBlockAndUpdate(pos, next));
        }
    }
    default Optional<BlockState> getNextState(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge().ordinal();
        int same = 0;
        int older = 0;
        for (int dx = -SCAN_DISTANCE; dx <= SCAN_DISTANCE; dx++) {
            for (int dy = -SCAN_DISTANCE; dy <= SCAN_DISTANCE; dy++) {
                for (int dz = -SCAN_DISTANCE; dz <= SCAN_DISTANCE; dz++) {
                    if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) > SCAN_DISTANCE || (dx == 0 && dy == 0 && dz == 0)) continue;
                    Block other = level.getBlockState(pos.offset(dx, dy, dz)).getBlock();
                    if (other instanceof ChangeOverTimeBlock<?> changing && changing.getAge().getClass() == getAge().getClass()) {
                        int otherAge = changing.getAge().ordinal();
                        if (otherAge < age) return Optional.empty();
                        if (otherAge > age) older++;
                        else same++;
                    }
                }
            }
        }
        float share = (float) (older + 1) / (float) (older + same + 1);
        float chance = share * share * getChanceModifier();
        return random.nextFloat() < chance ? getNext(state) : Optional.empty();
    }
}
