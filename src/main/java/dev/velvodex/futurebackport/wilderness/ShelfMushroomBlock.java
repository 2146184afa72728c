/*
 * Side-mounted bracket fungus with two growth stages. Its shape comes from per-facing tables
 * chosen by AGE, and it survives only while the block behind it, opposite FACING, has a sturdy
 * face toward it; placement tries horizontal directions in looking order, and an update from that
 * side removes it once support is gone. Young shelves tick randomly until they grow. Falling
 * entities bounce unless they suppress bouncing, and the bounce skips fall damage.
 */
package dev.velvodex.futurebackport.wilderness;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A bracket fungus growing out of the side of a block, usually a log. FACING points away from
 * the supporting block. AGE 0 is a young shelf that grows to the full one on random ticks.
 * Landing on it bounces like a weaker slime block.
 */
public final class ShelfMushroomBlock extends Block {
    public static final MapCodec<ShelfMushroomBlock> CODEC = simpleCodec(ShelfMushroomBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * AGE_1 allows only 0 and 1, so the shape lookup and random ticking handle just these two
     * stages.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_1;
    /**
     * A young shelf is 5 pixels deep and 10 wide, a grown one 9 deep and 14 wide.
     */
    private static final Map<Direction, VoxelShape> YOUNG = shapes(5.0D, 5.0D, 6.0D, 9.0D);
    /**
     * Traced for NORTH: GROWN gives box(1, 5, 7, 15, 9, 16), 14 wide and 9 deep against the south
     * edge, while YOUNG gives box(3, 6, 11, 13, 9, 16).
     */
    private static final Map<Direction, VoxelShape> GROWN = shapes(9.0D, 7.0D, 5.0D, 9.0D);

    public ShelfMushroomBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(AGE, 0));
    }

    @Override
    protected MapCodec<ShelfMushroomBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, AGE);
    }

    /**
     * A slab of the given depth against the supporting side, centred along it, between bottom and
     * top in pixels.
     */
    private static Map<Direction, VoxelShape> shapes(double depth, double halfWidth, double bottom, double top) {
        // Keyed by the four horizontal directions only; UP and DOWN get no entry, which holds
        // because FACING is horizontal.
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        // Facing NORTH puts the support to the south, so the slab runs from z = 16 - depth to the
        // edge at 16; the other three lines mirror this.
        shapes.put(Direction.NORTH, box(8 - halfWidth, bottom, 16 - depth, 8 + halfWidth, top, 16));
        shapes.put(Direction.SOUTH, box(8 - halfWidth, bottom, 0, 8 + halfWidth, top, depth));
        shapes.put(Direction.WEST, box(16 - depth, bottom, 8 - halfWidth, 16, top, 8 + halfWidth));
        shapes.put(Direction.EAST, box(0, bottom, 8 - halfWidth, depth, top, 8 + halfWidth));
        return shapes;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return (state.getValue(AGE) == 0 ? YOUNG : GROWN).get(state.getValue(FACING));
    }

    /**
     * The supporting block sits behind, opposite FACING, and must offer a sturdy face.
     */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        BlockPos support = pos.relative(facing.getOpposite());
        // Example: facing EAST puts the support at pos.west(), and its EAST face, the one touching
        // the shelf, is tested.
        return level.getBlockState(support).isFaceSturdy(level, support, facing);
    }

    /**
     * Like a wall torch: the clicked side first, then the other sides in the order the player
     * looks at them. Null when no side can hold it.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        for (Direction direction : context.getNearestLookingDirections()) {
            // Up and down are skipped because a shelf can only face horizontally.
            if (direction.getAxis().isHorizontal()) {
                // The looked direction points at the support, so FACING is its opposite and
                // canSurvive checks the block one step in the looked direction; null below tells
                // placement that nothing is placed.
                BlockState state = defaultBlockState().setValue(FACING, direction.getOpposite());
                if (state.canSurvive(context.getLevel(), context.getClickedPos())) {
                    return state;
                }
            }
        }
        return null;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only an update from the supporting side is checked; changes on any other side leave the
        // state as it is.
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState()
                : state;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror is turned into the rotation it applies to the current facing, so only rotate
        // changes FACING.
        return rotate(state, mirror.getRotation(state.getValue(FACING)));
    }

    /**
     * The properties set no random ticks, so only young shelves ask for them.
     */
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Once AGE is 1 the block stops asking for random ticks, so growth happens only once.
        return state.getValue(AGE) == 0;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // One random tick in ten grows the shelf.
        if (random.nextInt(10) == 0) {
            // UPDATE_CLIENTS sends the grown state to clients without notifying neighbours, and
            // the larger shape comes with it.
            level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * A bounce takes no fall damage, as on a slime block; sneaking lands normally.
     */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        if (entity.isSuppressingBounce()) {
            super.fallOn(level, state, pos, entity, fallDistance);
        } else {
            // With a damage multiplier of 0 the computed fall damage is zero.
            entity.causeFallDamage(fallDistance, 0.0F, level.damageSources().fall());
        }
    }

    /**
     * Sends a falling entity back up with 60% of its speed, or half for items and the like, and
     * plays the bounce sound for a real drop.
     */
    @Override
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        // Entities that suppress bouncing or are not moving down get the default handling, which
        // stops vertical motion.
        if (entity.isSuppressingBounce() || motion.y >= 0.0D) {
            super.updateEntityAfterFallOn(level, entity);
            return;
        }
        // Example: a player landing at y speed -0.8 leaves at +0.48, while an item at -0.8 leaves
        // at +0.4.
        double kept = entity instanceof LivingEntity ? 0.6D : 0.5D;
        entity.setDeltaMovement(motion.x, -motion.y * kept, motion.z);
        // Only drops faster than 0.3 downward play the sound, and only on the server; the null
        // player means every nearby player hears it.
        if (motion.y < -0.3D && entity.level() instanceof ServerLevel server) {
            server.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    WildernessSounds.get("block.shelf_mushroom.bounce"), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }
}
