/*
 * Defines a dripstone-like spike that points up or down, stacks into columns and can be
 * waterlogged. On placement and on every neighbour change, geometry picks each piece's thickness
 * from the blocks next to it. When canSurvive fails, updateShape schedules tick, which breaks an
 * upward spike or drops a hanging column as falling blocks. Random ticks call grow, which uses
 * extend to add one piece or to merge two facing tips.
 */
package dev.velvodex.futurebackport.chaos;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SulfurSpikeBlock extends Block implements SimpleWaterloggedBlock, Fallable {
    public static final DirectionProperty DIRECTION = BlockStateProperties.VERTICAL_DIRECTION;
    public static final EnumProperty<DripstoneThickness> THICKNESS = BlockStateProperties.DRIPSTONE_THICKNESS;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final MapCodec<SulfurSpikeBlock> CODEC = simpleCodec(SulfurSpikeBlock::new);

    public SulfurSpikeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(DIRECTION, Direction.UP)
                .setValue(THICKNESS, DripstoneThickness.TIP)
                .setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<SulfurSpikeBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DIRECTION, THICKNESS, WATERLOGGED);
    }

    /**
     * True only for this block pointing the given way; a match in the same direction continues a
     * column, and a match in the opposite direction is a facing tip.
     */
    private boolean same(BlockState state, Direction direction) {
        return state.is(this) && state.getValue(DIRECTION) == direction;
    }

    /**
     * Thickness comes from the block the point faces and, for inner pieces, the block behind. A
     * facing tip gives TIP_MERGE when merges is set or either side already merges. A continuation
     * that ends in a tip gives FRUSTUM, otherwise MIDDLE if the column goes on behind and BASE if
     * not. For example, four hanging pieces read BASE, MIDDLE, FRUSTUM, TIP from top to bottom.
     * Only this state changes; neighbours recompute in their own updateShape.
     */
    private BlockState geometry(BlockState state, LevelReader level, BlockPos pos, boolean merges) {
        Direction direction = state.getValue(DIRECTION);
        BlockState connected = level.getBlockState(pos.relative(direction));
        DripstoneThickness thickness = DripstoneThickness.TIP;
        if (same(connected, direction.getOpposite())) {
            thickness = merges || state.getValue(THICKNESS) == DripstoneThickness.TIP_MERGE
                    || connected.getValue(THICKNESS) == DripstoneThickness.TIP_MERGE
                    ? DripstoneThickness.TIP_MERGE : DripstoneThickness.TIP;
        } else if (same(connected, direction)) {
            if (connected.getValue(THICKNESS) == DripstoneThickness.TIP
                    || connected.getValue(THICKNESS) == DripstoneThickness.TIP_MERGE) {
                thickness = DripstoneThickness.FRUSTUM;
            } else {
                thickness = same(level.getBlockState(pos.relative(direction.getOpposite())), direction)
                        ? DripstoneThickness.MIDDLE : DripstoneThickness.BASE;
            }
        }
        return state.setValue(THICKNESS, thickness);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A top or bottom face points the spike away from it; on a side face it points against the
        // vertical way the player looks, so looking down gives UP.
        Direction direction = context.getClickedFace().getAxis().isVertical()
                ? context.getClickedFace() : context.getNearestLookingVerticalDirection().getOpposite();
        BlockState state = defaultBlockState().setValue(DIRECTION, direction)
                .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
        // If that direction has no support the reverse is tried, and if neither survives, null
        // cancels placement; merging with a facing tip is allowed unless sneaking.
        if (!state.canSurvive(context.getLevel(), context.getClickedPos())) {
            state = state.setValue(DIRECTION, direction.getOpposite());
        }
        return state.canSurvive(context.getLevel(), context.getClickedPos())
                ? geometry(state, context.getLevel(), context.getClickedPos(), !context.isSecondaryUseActive()) : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction direction = state.getValue(DIRECTION);
        // Support is the block behind the point: another piece of the same column, or a sturdy
        // face toward this block, such as a sturdy top under an upward spike.
        BlockPos connectedPos = pos.relative(direction.getOpposite());
        BlockState connected = level.getBlockState(connectedPos);
        return same(connected, direction) || connected.isFaceSturdy(level, connectedPos, direction);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        // Breaking waits two ticks, and tick checks survival again, so support restored in between
        // keeps the block.
        if (!state.canSurvive(level, pos)) level.scheduleTick(pos, this, 2);
        // With merges false, an existing merge is kept but a shape update never starts a new one.
        return geometry(state, level, pos, false);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(THICKNESS)) {
            // A lone tip fills eleven pixels at its supported end; the full-height thicknesses
            // widen toward the base, from 6 pixels for a merged tip through 8 and 10 to 12.
            case TIP -> state.getValue(DIRECTION) == Direction.UP
                    ? box(5.0, 0.0, 5.0, 11.0, 11.0, 11.0) : box(5.0, 5.0, 5.0, 11.0, 16.0, 11.0);
            case TIP_MERGE -> box(5.0, 0.0, 5.0, 11.0, 16.0, 11.0);
            case FRUSTUM -> box(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);
            case MIDDLE -> box(3.0, 0.0, 3.0, 13.0, 16.0, 13.0);
            case BASE -> box(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);
        };
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.canSurvive(level, pos)) return;
        if (state.getValue(DIRECTION) == Direction.UP) {
            level.destroyBlock(pos, true);
            return;
        }
        List<BlockPos> pieces = new ArrayList<>();
        BlockPos cursor = pos;
        // Collects this piece and each contiguous hanging piece below it, stopping at another
        // block or the minimum build height, so the whole hanging part falls at once.
        while (cursor.getY() >= level.getMinBuildHeight() && same(level.getBlockState(cursor), Direction.DOWN)) {
            pieces.add(cursor);
            cursor = cursor.below();
        }
        for (int i = 0; i < pieces.size(); i++) {
            BlockPos piece = pieces.get(i);
            FallingBlockEntity entity = FallingBlockEntity.fall(level, piece, level.getBlockState(piece));
            // Only the lowest piece hurts entities, at the column length capped at 6 per block
            // fallen, with a total cap of 40; a two-piece column deals 2 per block.
            if (i == pieces.size() - 1) {
                entity.setHurtsEntities(Math.min(6, pieces.size()), 40);
            }
        }
    }

    @Override
    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        // Only on the server, for a trident faster than 0.6 blocks per tick (squared speed above
        // 0.36) that mayInteract allows at the hit position; drops items and credits the trident.
        if (!level.isClientSide && projectile instanceof ThrownTrident
                && projectile.getDeltaMovement().lengthSqr() > 0.36
                && projectile.mayInteract(level, hit.getBlockPos())) {
            level.destroyBlock(hit.getBlockPos(), true, projectile);
        }
    }

    @Override
    public DamageSource getFallDamageSource(Entity entity) {
        return entity.damageSources().fallingStalactite(entity);
    }

    @Override
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
        // The event uses the default state, whatever thickness the fallen piece had.
        level.levelEvent(2001, pos, Block.getId(defaultBlockState()));
        level.playSound(null, pos, ChaosSounds.get("block.sulfur_spike.land"),
                SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each random tick tries growth with a small fixed chance, and downward or upward growth
        // is equally likely.
        if (random.nextFloat() < 0.011377778F) grow(level, pos, random.nextBoolean());
    }

    /**
     * Reports whether a block was placed or changed. The base must hang directly under sulfur. Its
     * column is measured down to three pieces, and growth stops at three or at a merged tip, so a
     * base with one piece below can gain one more. Upward growth scans up to ten blocks below the
     * tip for an upward spike to extend, or for a solid block that gets a new upward tip.
     */
    public boolean grow(ServerLevel level, BlockPos base, boolean downward) {
        BlockState baseState = level.getBlockState(base);
        if (!same(baseState, Direction.DOWN) || !level.getBlockState(base.above()).is(ChaosContent.sulfur())) return false;
        BlockPos tip = base;
        int length = 1;
        while (length < 3 && same(level.getBlockState(tip.below()), Direction.DOWN)) {
            tip = tip.below();
            length++;
        }
        if (length >= 3 || level.getBlockState(tip).getValue(THICKNESS) == DripstoneThickness.TIP_MERGE) return false;
        if (downward) return extend(level, tip, Direction.DOWN);
        for (int i = 1; i <= 10; i++) {
            BlockPos pos = tip.below(i);
            BlockState state = level.getBlockState(pos);
            if (same(state, Direction.UP)) return extend(level, pos, Direction.UP);
            // The first non-air block ends the scan; because the space above must be air, a block
            // directly under the tip never gets a spike.
            if (!state.isAir()) {
                BlockPos above = pos.above();
                if (state.isFaceSturdy(level, pos, Direction.UP) && level.getBlockState(above).isAir()) {
                    level.setBlockAndUpdate(above, defaultBlockState());
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Either marks both pieces TIP_MERGE when a facing TIP is directly ahead, or puts a new tip
     * into air ahead. The old tip then recomputes through the neighbour update, for example to
     * FRUSTUM; any other block ahead, even a merged facing piece, gives false.
     */
    private boolean extend(ServerLevel level, BlockPos tip, Direction direction) {
        BlockPos target = tip.relative(direction);
        BlockState targetState = level.getBlockState(target);
        if (same(targetState, direction.getOpposite()) && targetState.getValue(THICKNESS) == DripstoneThickness.TIP) {
            level.setBlockAndUpdate(target, targetState.setValue(THICKNESS, DripstoneThickness.TIP_MERGE));
            level.setBlockAndUpdate(tip, level.getBlockState(tip).setValue(THICKNESS, DripstoneThickness.TIP_MERGE));
            return true;
        }
        return targetState.isAir()
                && level.setBlockAndUpdate(target, defaultBlockState().setValue(DIRECTION, direction));
    }
}
