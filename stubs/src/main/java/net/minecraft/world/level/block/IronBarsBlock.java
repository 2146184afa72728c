// Stand-in for Minecraft's IronBarsBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

public class IronBarsBlock extends CrossCollisionBlock {
    public IronBarsBlock(Properties properties) {
        super(properties);
    }
}
