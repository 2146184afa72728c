// Stand-in for Minecraft's MultifaceSpreader (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

public class MultifaceSpreader {
    /**
     * The block is ignored and no spreading methods exist, unlike Minecraft's spreader.
     */
    public MultifaceSpreader(MultifaceBlock block) {
    }
}
