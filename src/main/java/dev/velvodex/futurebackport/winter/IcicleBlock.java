/*
 * Models an icicle as a dripstone-like block whose state holds a vertical direction, a thickness,
 * an attached flag and waterlogging. Placement picks a direction and flips it if the block can't
 * stand that way. shapeState then derives thickness and the attached flag from the column around
 * it, and updateShape repeats that derivation on every neighbour change. A segment that loses
 * support is handled one scheduled tick later: hanging ones drop together with everything hanging
 * below them through fallChain, and upward ones break. Random ticks melt segments that rest on
 * another icicle and let a hanging column grow under packed ice, and falling segments shatter
 * without drops when they land.
 */
package dev.velvodex.futurebackport.winter;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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

/**
 * Icicle shaped like pointed dripstone: it points up or down, stacks into
 * columns, melts in warm or lit places, falls when a hanging column loses its
 * support and slowly grows downward below packed ice.
 */
public final class IcicleBlock extends Block implements SimpleWaterloggedBlock, Fallable {
    /** Blocks that melt icicles up to two blocks above them. */
    public static final TagKey<Block> MELTS_ABOVE = TagKey.create(
        Registries.BLOCK, ResourceLocation.withDefaultNamespace("melts_icicle_above")
    );

    /**
     * Built with simpleCodec from the properties constructor, so the codec carries only the block
     * properties; codec() hands back this same instance.
     */
    public static final MapCodec<IcicleBlock> CODEC = simpleCodec(IcicleBlock::new);

    /**
     * Reuses the vanilla up/down property, so a state can only point UP or DOWN.
     */
    public static final DirectionProperty VERTICAL_DIRECTION = BlockStateProperties.VERTICAL_DIRECTION;
    /**
     * shapeState only ever sets TIP, FRUSTUM, MIDDLE or BASE, while getShape maps every value to a
     * width.
     */
    public static final EnumProperty<DripstoneThickness> THICKNESS = BlockStateProperties.DRIPSTONE_THICKNESS;
    /**
     * {@code true} for the segment that rests directly on its support block,
     * {@code false} for segments stacked on another icicle.
     */
    public static final BooleanProperty ATTACHED = BooleanProperty.create("attached");
    /**
     * Set at placement from the fluid at the clicked position; getFluidState and updateShape read
     * it to report water and keep it ticking.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * The default state is a single upward, attached, dry tip; placement and random growth
     * override direction, waterlogging and the attached flag starting from it.
     */
    public IcicleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(VERTICAL_DIRECTION, Direction.UP)
            .setValue(THICKNESS, DripstoneThickness.TIP)
            .setValue(ATTACHED, true)
            .setValue(WATERLOGGED, false));
    }

    @Override
    public MapCodec<IcicleBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Each property set in the constructor's registerDefaultState call must be added here,
        // because setValue rejects a property the state definition lacks.
        builder.add(VERTICAL_DIRECTION, THICKNESS, ATTACHED, WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: clicking the underside of a ceiling gives DOWN, a hanging icicle; clicking a
        // wall while looking downward gives UP, since the nearest vertical look, DOWN, is
        // reversed.
        Direction clicked = context.getClickedFace();
        // A vertical clicked face sets the direction; otherwise point against the player's vertical look.
        Direction dir = clicked.getAxis().isVertical() ? clicked : context.getNearestLookingVerticalDirection().getOpposite();
        BlockState state = this.defaultBlockState()
            .setValue(VERTICAL_DIRECTION, dir)
            .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);

        // Mirror vanilla: try the opposite direction if the chosen one can't survive
        if (!canSurvive(state, context.getLevel(), context.getClickedPos())) {
            // Example: DOWN was chosen but the block above has no sturdy bottom face, so the state
            // turns to UP and tries to rest on the block below instead.
            state = state.setValue(VERTICAL_DIRECTION, dir.getOpposite());
        }
        // A null state tells the item the block can't be placed here, which happens when neither
        // direction has support.
        return canSurvive(state, context.getLevel(), context.getClickedPos()) ? shapeState(state, context.getLevel(), context.getClickedPos()) : null;
    }

    /**
     * Only icicles pointing the same way count as one column, so an upward icicle touching a
     * hanging one neither supports it nor changes its thickness.
     */
    private boolean matches(BlockState other, Direction direction) {
        return other.is(this) && other.getValue(VERTICAL_DIRECTION) == direction;
    }

    private BlockState shapeState(BlockState state, LevelReader level, BlockPos pos) {
        Direction dir = state.getValue(VERTICAL_DIRECTION);
        BlockState support = level.getBlockState(pos.relative(dir.getOpposite()));
        BlockState neighbourInDir = level.getBlockState(pos.relative(dir));
        // The segment not resting on another icicle of the same direction is the attached one.
        boolean attached = !matches(support, dir);
        // Example for four icicles hanging from a ceiling, top to bottom: the top rests on the
        // ceiling, so it is attached with icicles one and two below it, giving BASE; the second
        // has icicles one and two below, MIDDLE; the third has one below but not two below,
        // FRUSTUM; the fourth has nothing below, TIP. A lone icicle is an attached TIP.
        DripstoneThickness thickness;
        if (!matches(neighbourInDir, dir)) thickness = DripstoneThickness.TIP;
        else if (!matches(level.getBlockState(pos.relative(dir, 2)), dir)) thickness = DripstoneThickness.FRUSTUM;
        else thickness = attached ? DripstoneThickness.BASE : DripstoneThickness.MIDDLE;
        return state.setValue(THICKNESS, thickness).setValue(ATTACHED, attached);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The support lies behind the point; it holds if it is a same-direction icicle, which
        // chains a column, or if its face toward the icicle is sturdy, such as the top face of the
        // block under an upward icicle.
        Direction dir = state.getValue(VERTICAL_DIRECTION);
        BlockPos support = pos.relative(dir.getOpposite());
        BlockState supportState = level.getBlockState(support);
        return matches(supportState, dir) || supportState.isFaceSturdy(level, support, dir);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Scheduling a water tick keeps water flowing out of a waterlogged icicle after each
        // neighbour change.
        if (state.getValue(WATERLOGGED)) level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        // An unsupported icicle is not removed here: a tick two game ticks later does it, while
        // the reshaped state is still returned now.
        if (!canSurvive(state, level, pos)) level.scheduleTick(pos, this, 2);
        // Recomputing on any neighbour change keeps thickness and attachment in step as segments
        // are added, broken or dropped.
        return shapeState(state, level, pos);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Support is checked again because the neighbourhood may have changed between scheduling
        // and this tick.
        if (!canSurvive(state, level, pos)) {
            // A hanging segment drops together with every hanging segment below it; an upward one
            // breaks and drops its item.
            if (state.getValue(VERTICAL_DIRECTION) == Direction.DOWN) fallChain(level, pos);
            else level.destroyBlock(pos, true);
        }
    }

    /** Drops this segment and every downward-pointing icicle below it as falling blocks. */
    private void fallChain(ServerLevel level, BlockPos start) {
        // Walks down from the given position, and the first block that is not a hanging icicle,
        // whether air, an upward icicle or anything else, ends the chain.
        BlockPos cursor = start;
        while (true) {
            BlockState state = level.getBlockState(cursor);
            if (!matches(state, Direction.DOWN)) break;
            FallingBlockEntity fall = FallingBlockEntity.fall(level, cursor, level.getBlockState(cursor));
            // Each falling segment hurts entities it lands on by 2 per block fallen, capped at 40.
            fall.setHurtsEntities(2.0F, 40);
            // With drops disabled, a segment that cannot settle as a block leaves no item.
            fall.disableDrop();
            cursor = cursor.below();
        }
    }

    /** Melts in an ultra-warm dimension, in block light above 4, or with a MELTS_ABOVE block one or two blocks below. */
    public boolean melts(LevelReader level, BlockPos pos) {
        // Only block light counts, so daylight never melts an icicle; a level of 5 at the icicle
        // melts it, while 4, the ice crystal's own light level, does not.
        return level.dimensionType().ultraWarm()
            || level.getBrightness(LightLayer.BLOCK, pos) > 4
            || level.getBlockState(pos.below()).is(MELTS_ABOVE)
            || level.getBlockState(pos.below(2)).is(MELTS_ABOVE);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Direction dir = state.getValue(VERTICAL_DIRECTION);
        // Unlike shapeState, this counts any icicle behind the segment whatever its direction, so
        // a segment resting on an opposite-pointing icicle is treated here as not attached.
        boolean attached = !level.getBlockState(pos.relative(dir.getOpposite())).is(this);

        // Only segments resting on another icicle melt; the segment on the support block stays, so
        // a column melts back to its base and no further.
        if (!attached && melts(level, pos)) {
            // A hanging segment falls with everything below it when it is not a tip, or when it is
            // a tip with air below; a hanging tip sitting on a block and every upward segment
            // break with drops instead.
            if (dir != Direction.UP && (state.getValue(THICKNESS) != DripstoneThickness.TIP || level.isEmptyBlock(pos.below()))) {
                fallChain(level, pos);
            } else {
                level.destroyBlock(pos, true);
            }
        } else if (attached && dir == Direction.DOWN && !melts(level, pos) && level.getBlockState(pos.above()).is(Blocks.PACKED_ICE)) {
            // Passes on about 1.1% of random ticks.
            if (random.nextFloat() < 0.011377778F) {
                // Counts the column from this segment down, stopping at five. Example: an attached
                // segment with two hanging icicles below ends with length 3 and tipCursor on the
                // lowest one.
                int length = 1;
                BlockPos tipCursor = pos;
                while (length < 5 && matches(level.getBlockState(tipCursor.below()), Direction.DOWN)) {
                    length++;
                    tipCursor = tipCursor.below();
                }
                BlockState tipState = level.getBlockState(tipCursor);
                BlockPos nextPos = tipCursor.below();
                // A column already five long stops the count at 5 and skips growth, which caps
                // columns at five. The new segment also needs a dry TIP above it and an empty,
                // non-melting spot; it is placed not attached, and the block update makes the old
                // tip reshape to FRUSTUM.
                if (length < 5 && tipState.getValue(THICKNESS) == DripstoneThickness.TIP && !tipState.getValue(WATERLOGGED) && !melts(level, nextPos) && level.isEmptyBlock(nextPos)) {
                    level.setBlockAndUpdate(nextPos, this.defaultBlockState().setValue(VERTICAL_DIRECTION, Direction.DOWN).setValue(ATTACHED, false));
                }
            }
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Client-side only: a dry hanging tip shows snow dust falling from near its bottom on 2%
        // of animation ticks.
        if (state.getValue(VERTICAL_DIRECTION) == Direction.DOWN
            && state.getValue(THICKNESS) == DripstoneThickness.TIP
            && !state.getValue(WATERLOGGED)
            && random.nextFloat() <= 0.02F) {
            level.addParticle(
                new BlockParticleOption(ParticleTypes.FALLING_DUST, Blocks.SNOW.defaultBlockState()),
                pos.getX() + 0.5D, pos.getY() + 0.05D, pos.getZ() + 0.5D, 0.0D, 0.0D, 0.0D
            );
        }
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged icicle reports a still water source, so it renders and behaves as filled
        // with water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Values are in sixteenths of a block: the box is a full-height square column centred on
        // the block, 4 wide for tips, 6 for FRUSTUM and 10 for MIDDLE and BASE.
        double radius = switch (state.getValue(THICKNESS)) {
            case TIP_MERGE, TIP -> 2.0D;
            case FRUSTUM -> 3.0D;
            default -> 5.0D;
        };
        return Block.box(8.0D - radius, 0.0D, 8.0D - radius, 8.0D + radius, 16.0D, 8.0D + radius);
    }

    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Only an upward tip is pointed: landing on it adds 2.5 to the fall distance and doubles
        // the damage under the stalagmite damage source, and anything else takes normal fall
        // damage.
        if (state.getValue(VERTICAL_DIRECTION) == Direction.UP && state.getValue(THICKNESS) == DripstoneThickness.TIP) {
            entity.causeFallDamage(fallDistance + 2.5F, 2.0F, level.damageSources().stalagmite());
        } else {
            super.fallOn(level, state, pos, entity, fallDistance);
        }
    }

    @Override
    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        // Runs only on the server and only for a trident moving faster than 0.6 blocks per tick,
        // the square root of 0.36, that may change that position; the icicle drops its item and
        // the trident counts as the breaker.
        if (!level.isClientSide && projectile instanceof ThrownTrident && projectile.getDeltaMovement().lengthSqr() > 0.36D
            && projectile.mayInteract(level, hit.getBlockPos())) {
            level.destroyBlock(hit.getBlockPos(), true, projectile);
        }
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState fallingState, BlockState landState, FallingBlockEntity fallingBlock) {
        // A landed icicle shatters without drops.
        level.destroyBlock(pos, false);
        level.playSound(null, pos, WinterSounds.get("block.icicle.land"), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity fall) {
        // Event 2001 is the vanilla block-break effect, shown here with the default icicle state's
        // particles before the landing sound.
        level.levelEvent(2001, pos, Block.getId(this.defaultBlockState()));
        level.playSound(null, pos, WinterSounds.get("block.icicle.land"), SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
