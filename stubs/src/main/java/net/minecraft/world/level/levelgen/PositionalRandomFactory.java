// Stand-in for Minecraft's PositionalRandomFactory (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface PositionalRandomFactory {
    RandomSource at(int x, int y, int z);

    default RandomSource at(BlockPos pos) {
        return at(pos.getX(), pos.getY(), pos.getZ());
    }
}
