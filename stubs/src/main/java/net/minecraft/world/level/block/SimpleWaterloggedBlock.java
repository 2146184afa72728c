// Stand-in for Minecraft's SimpleWaterloggedBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

/**
 * Empty in this stub, whereas Minecraft's interface supplies default methods for taking in and
 * picking up water.
 */
public interface SimpleWaterloggedBlock {
}
