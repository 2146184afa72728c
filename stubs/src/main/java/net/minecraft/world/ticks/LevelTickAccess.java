// Stand-in for Minecraft's LevelTickAccess (not the game): only what futurebackport calls.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

@FunctionalInterface
public interface LevelTickAccess<T> {
    boolean hasScheduledTick(BlockPos pos, T type);
}
