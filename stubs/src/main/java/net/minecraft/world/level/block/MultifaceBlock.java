// Stand-in for Minecraft's MultifaceBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Keeps one boolean property per face and drops a face once the block it rests on no longer
 * supports it. Unlike the game's MultifaceBlock, it does not override rotate or mirror to remap
 * faces.
 */
public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Map.of(
            Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST,
            Direction.UP, BlockStateProperties.UP, Direction.DOWN, BlockStateProperties.DOWN));

    protected MultifaceBlock(Properties properties) {
        super(properties);
        BlockState state = defaultBlockState();
        for (BooleanProperty property : PROPERTY_BY_DIRECTION.values()) {
            if (state.hasProperty(property)) state = state.setValue(property, false);
        }
        registerDefaultState(state);
    }

    public abstract MultifaceSpreader getSpreader();

    public static BooleanProperty getFaceProperty(Direction direction) {
        return PROPERTY_BY_DIRECTION.get(direction);
    }

    public static boolean hasFace(BlockState state, Direction direction) {
        BooleanProperty property = getFaceProperty(direction);
        return state.hasProperty(property) && state.getValue(property);
    }

    public static boolean hasAnyFace(BlockState state) {
        for (Direction direction : Direction.values()) if (hasFace(state, direction)) return true;
        return false;
    }

    private static boolean canAttachTo(BlockGetter level, BlockPos pos, Direction face) {
        BlockPos support = pos.relative(face);
        // Uses isFaceSturdy, whereas the game checks that the support's block-support or collision
        // shape fully covers the facing side.
        return level.getBlockState(support).isFaceSturdy(level, support, face.getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Adds all six face properties without a per-face hook; the game asks isFaceSupported for
        // each direction.
        for (Direction direction : Direction.values()) builder.add(getFaceProperty(direction));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        boolean any = false;
        for (Direction face : Direction.values()) {
            if (hasFace(state, face)) {
                if (!canAttachTo(level, pos, face)) return false;
                any = true;
            }
        }
        return any;
    }
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (hasFace(state, direction) && !canAttachTo(level, pos, direction)) state = state.setValue(getFaceProperty(direction), false);
        return hasAnyFace(state) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        for (Direction face : Direction.values()) if (!hasFace(state, face)) return true;
        return false;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState existing = context.getLevel().getBlockState(pos);
        BlockState base = existing.is(this) ? existing : defaultBlockState();
        for (Direction face : context.getNearestLookingDirections()) {
            if (!hasFace(base, face) && canAttachTo(context.getLevel(), pos, face)) return base.setValue(getFaceProperty(face), true);
        }
        return null;
    }
}
