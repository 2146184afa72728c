/*
 * Defines a pale moss carpet with two layers: a bottom layer that needs a sturdy floor, and an
 * optional upper layer that stands on a bottom carpet of the same block. Each of the four
 * horizontal sides becomes a low or tall hanging wall when the neighbour's facing side is sturdy.
 * The static sides helper recomputes those walls from the world, and placement, shape updates and
 * survival checks all rely on it. Manual placement and bone meal both go through place, which sets
 * the lower layer first and only then tries to grow the upper one.
 */
package dev.velvodex.futurebackport.garden;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PaleMossCarpetBlock extends Block implements BonemealableBlock {
    public static final MapCodec<PaleMossCarpetBlock> CODEC = simpleCodec(PaleMossCarpetBlock::new);
    /**
     * True for the floor layer, false for the upper layer; canSurvive applies a different support
     * rule to each.
     */
    public static final BooleanProperty BOTTOM = BooleanProperty.create("bottom");
    public static final EnumProperty<WallSide> NORTH = BlockStateProperties.NORTH_WALL;

    public static final EnumProperty<WallSide> EAST = BlockStateProperties.EAST_WALL;

    public static final EnumProperty<WallSide> SOUTH = BlockStateProperties.SOUTH_WALL;

    public static final EnumProperty<WallSide> WEST = BlockStateProperties.WEST_WALL;

    /**
     * Lets sides, hasSide and getShape loop over the four wall properties instead of naming each
     * one.
     */
    private static final Map<Direction, EnumProperty<WallSide>> SIDES = Map.of(
            Direction.NORTH, NORTH,
            Direction.EAST, EAST,
            Direction.SOUTH, SOUTH,
            Direction.WEST, WEST);

    public PaleMossCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A freshly made state is a bare floor carpet, which is what the upper layer is later
        // built from by clearing BOTTOM.
        registerDefaultState(stateDefinition.any()
            .setValue(BOTTOM, true)
            .setValue(NORTH, WallSide.NONE)
            .setValue(EAST, WallSide.NONE)
            .setValue(SOUTH, WallSide.NONE)
            .setValue(WEST, WallSide.NONE));
    }

    @Override
    public MapCodec<PaleMossCarpetBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BOTTOM, NORTH, EAST, SOUTH, WEST);
    }

    /**
     * Rebuilds all four sides from the world: a side is set only when the neighbour's face toward
     * this block is sturdy, becoming TALL when full is true and LOW otherwise. For example, with a
     * stone block to the north only and full false, the result is north LOW and the other three
     * sides NONE.
     */
    private static BlockState sides(LevelReader level, BlockPos pos, BlockState state, boolean full) {
        for (Map.Entry<Direction, EnumProperty<WallSide>> entry : SIDES.entrySet()) {
            Direction direction = entry.getKey();
            BlockPos neighbor = pos.relative(direction);
            boolean supported = level.getBlockState(neighbor)
                .isFaceSturdy(level, neighbor, direction.getOpposite());
            state = state.setValue(entry.getValue(), supported
                ? (full ? WallSide.TALL : WallSide.LOW)
                : WallSide.NONE);
        }

        return state;
    }

    private static boolean hasSide(BlockState state) {
        return SIDES.values().stream().anyMatch(property -> state.getValue(property) != WallSide.NONE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Item placement always starts with low sides; setPlacedBy then calls place, which may
        // raise them.
        return sides(context.getLevel(), context.getClickedPos(), defaultBlockState(), false);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return state.getValue(BOTTOM)
            ? below.isFaceSturdy(level, pos.below(), Direction.UP)
            : below.is(this)
                && below.getValue(BOTTOM)
                && hasSide(sides(level, pos, state, true));
    }

    @Override
    protected BlockState updateShape(
        BlockState state,
        Direction direction,
        BlockState neighbor,
        LevelAccessor level,
        BlockPos pos,
        BlockPos other
    ) {
        // Recomputing keeps the current height: a carpet with any TALL side recomputes every
        // supported side as TALL. A carpet with no TALL side gets LOW, so a newly placed neighbour
        // adds a wall of matching height.
        return !canSurvive(state, level, pos)
            ? Blocks.AIR.defaultBlockState()
            : sides(level, pos, state, SIDES.values().stream().anyMatch(property -> state.getValue(property) == WallSide.TALL));
    }

    @Override
    protected VoxelShape getShape(
        BlockState state,
        BlockGetter level,
        BlockPos pos,
        CollisionContext context
    ) {
        // The floor layer contributes a one-pixel slab; the upper layer has only its walls, so a
        // bare upper state would have an empty shape.
        VoxelShape shape = state.getValue(BOTTOM)
            ? Block.box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0)
            : Shapes.empty();

        for (Map.Entry<Direction, EnumProperty<WallSide>> side : SIDES.entrySet()) {
            WallSide value = state.getValue(side.getValue());
            if (value == WallSide.NONE) {
                continue;
            }

            // Walls are one pixel thick and sit against their own face, 10 pixels high when LOW
            // and a full 16 when TALL.
            double height = value == WallSide.TALL ? 16.0 : 10.0;
            VoxelShape part = switch (side.getKey()) {
                case NORTH -> Block.box(0.0, 0.0, 0.0, 16.0, height, 1.0);
                case SOUTH -> Block.box(0.0, 0.0, 15.0, 16.0, height, 16.0);
                case WEST -> Block.box(0.0, 0.0, 0.0, 1.0, height, 16.0);
                // Only EAST reaches the default branch, because SIDES holds just the four
                // horizontal directions.
                default -> Block.box(15.0, 0.0, 0.0, 16.0, height, 16.0);
            };

            shape = Shapes.or(shape, part);
        }

        return shape;
    }

    /**
     * Shared by player placement and bone meal; full decides whether sides are tall and whether an
     * upper layer is attempted.
     */
    public static void place(LevelAccessor level, BlockPos pos, boolean full) {
        PaleMossCarpetBlock block = GardenContent.PALE_MOSS_CARPET.get();
        BlockState lower = sides(level, pos, block.defaultBlockState(), full);
        // Nothing is written when the floor below is not sturdy, which also skips the upper layer.
        if (!lower.canSurvive(level, pos)) {
            return;
        }

        // The lower layer is set before the upper one is built, because the upper layer's
        // canSurvive needs a bottom carpet below it.
        level.setBlock(pos, lower, Block.UPDATE_ALL);
        BlockPos top = pos.above();
        BlockState old = level.getBlockState(top);
        // Only air or an existing upper carpet is replaced, so other blocks above are left alone;
        // the upper layer is skipped entirely if no neighbour gives it a wall.
        if (full && (old.isAir() || (old.is(block) && !old.getValue(BOTTOM)))) {
            BlockState upper = sides(level, top, block.defaultBlockState().setValue(BOTTOM, false), true);
            if (hasSide(upper)) {
                level.setBlock(top, upper, Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
        // Runs on the server only and picks full with a coin flip, so about half of placed carpets
        // grow tall with a second layer.
        if (!level.isClientSide) {
            place(level, pos, level.random.nextBoolean());
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Only the floor layer accepts bone meal, and isBonemealSuccess then always succeeds.
        return state.getValue(BOTTOM);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        place(level, pos, true);
    }
}
