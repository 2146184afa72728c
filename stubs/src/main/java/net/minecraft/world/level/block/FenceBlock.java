// Stand-in for Minecraft's FenceBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

/**
 * Sides are never connected here.
 */
public class FenceBlock extends CrossCollisionBlock {
    public FenceBlock(Properties properties) {
        super(properties);
    }
}
