// Stand-in for Minecraft's PoweredBlock (not the game): a block that gives a full redstone signal to each side.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This stub lacks Minecraft's isSignalSource override, which returns true.
 */
public class PoweredBlock extends Block {
    public PoweredBlock(Properties properties) { super(properties); }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
}
