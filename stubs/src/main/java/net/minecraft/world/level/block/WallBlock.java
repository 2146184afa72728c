// Stand-in for Minecraft's WallBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final EnumProperty<WallSide> EAST_WALL = BlockStateProperties.EAST_WALL;
    public static final EnumProperty<WallSide> NORTH_WALL = BlockStateProperties.NORTH_WALL;
    public static final EnumProperty<WallSide> SOUTH_WALL = BlockStateProperties.SOUTH_WALL;
    public static final EnumProperty<WallSide> WEST_WALL = BlockStateProperties.WEST_WALL;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WallBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(UP, true).setValue(NORTH_WALL, WallSide.NONE).setValue(EAST_WALL, WallSide.NONE)
                .setValue(SOUTH_WALL, WallSide.NONE).setValue(WEST_WALL, WallSide.NONE).setValue(WATERLOGGED, false));
    }

    /** Connects (low) to walls and to sturdy faces beside it; the post stays unless it is a straight run. */
    private BlockState connect(BlockState state, LevelReader level, BlockPos pos) {
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockState near = level.getBlockState(pos.relative(side));
            boolean joins = near.getBlock() instanceof WallBlock || near.isFaceSturdy(level, pos.relative(side), side.getOpposite());
            // Sides are only ever LOW or NONE in this stub, while Minecraft raises a side to TALL
            // when the block above covers it.
            state = state.setValue(side(side), joins ? WallSide.LOW : WallSide.NONE);
        }
        boolean north = state.getValue(NORTH_WALL) != WallSide.NONE, south = state.getValue(SOUTH_WALL) != WallSide.NONE;
        boolean east = state.getValue(EAST_WALL) != WallSide.NONE, west = state.getValue(WEST_WALL) != WallSide.NONE;
        return state.setValue(UP, !(north && south && !east && !west || east && west && !north && !south));
    }

    private static EnumProperty<WallSide> side(Direction side) {
        return switch (side) {
            case NORTH -> NORTH_WALL;
            case SOUTH -> SOUTH_WALL;
            case EAST -> EAST_WALL;
            default -> WEST_WALL;
        };
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return connect(defaultBlockState(), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Vertical neighbour changes leave the state as it is in this stub, while Minecraft
        // recomputes the post and the tall sides when the block above changes.
        return direction.getAxis().isHorizontal() ? connect(state, level, pos) : state;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH_WALL, EAST_WALL, WEST_WALL, SOUTH_WALL, WATERLOGGED);
    }
}
