// Stand-in for Minecraft's RodBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Unlike Minecraft's, this stub has no rotate or mirror handling.
 */
public abstract class RodBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    protected RodBlock(Properties properties) {
        super(properties);
    }
}
