// Stand-in for Minecraft's TransparentBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

/**
 * Extends Block directly, not HalfTransparentBlock as Minecraft's class does.
 */
public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) {
        super(properties);
    }
}
