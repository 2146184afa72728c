// Stand-in for Minecraft's WallTorchBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Inherits the centred particle, while Minecraft's wall torch shifts its particles up and toward
 * the wall it hangs on.
 */
public class WallTorchBlock extends TorchBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public WallTorchBlock(SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
