// Stand-in for Minecraft's CarvedPumpkinBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Spawns only a snow golem from two snow blocks straight below; the game's pumpkin matches block
 * patterns and also builds iron golems.
 */
public class CarvedPumpkinBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public CarvedPumpkinBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
        if (!previous.is(state.getBlock())) trySpawnGolem(level, pos);
    }
    public boolean canSpawnGolem(LevelReader level, BlockPos pos) {
        return isSnowGolemBody(level, pos);
    }

    private static boolean isSnowGolemBody(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.SNOW_BLOCK) && level.getBlockState(pos.below(2)).is(Blocks.SNOW_BLOCK);
    }
    private void trySpawnGolem(Level level, BlockPos pos) {
        if (isSnowGolemBody(level, pos)) {
            SnowGolem golem = EntityType.SNOW_GOLEM.create(level);
            if (golem != null) {
                for (int i = 0; i < 3; i++) level.setBlock(pos.below(i), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                BlockPos base = pos.below(2);
                golem.moveTo(base.getX() + 0.5, base.getY() + 0.05, base.getZ() + 0.5, 0.0F, 0.0F);
                level.addFreshEntity(golem);
            }
        }
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
