/*
 * Block half of the creaking heart. It holds AXIS, STATE and NATURAL and guesses the state on
 * placement. The live logic is left to CreakingHeartBlockEntity, whose tick it installs on the
 * server only. The entity's comparatorSignal feeds the comparator output, and removing the block
 * calls removeCreaking on it. aligned() is the rooting test, public and static so it can be called
 * without a block instance. On the client, only AWAKE matters, for the idle sound.
 */
package dev.velvodex.futurebackport.garden;

import com.mojang.serialization.MapCodec;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A log-like heart that, rooted between two pale oak logs along its axis, wakes at night and
 * binds a creaking. The block entity does the work; STATE shows its result.
 */
public final class CreakingHeartBlock extends BaseEntityBlock {

    /**
     * UPROOTED: not between logs and nothing bound. DORMANT: rooted, but by day. AWAKE: rooted at
     * night, spawning and keeping a creaking.
     */
    public enum HeartState implements StringRepresentable {
        UPROOTED, DORMANT, AWAKE;

        @Override
        public String getSerializedName() {
            // Lowercase names such as awake are what state files and commands see; Locale.ROOT
            // keeps them the same under any system locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<CreakingHeartBlock> CODEC = simpleCodec(CreakingHeartBlock::new);
    /**
     * Reuses the vanilla axis property, so pillar rotation and log-style models work on it.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.AXIS;
    /**
     * Appears in state strings as creaking_heart_state, e.g. creaking_heart_state=awake.
     */
    public static final EnumProperty<HeartState> STATE = EnumProperty.create("creaking_heart_state", HeartState.class);
    /**
     * Set on hearts placed by tree generation, false for hearts placed by players.
     */
    public static final BooleanProperty NATURAL = BooleanProperty.create("natural");

    public CreakingHeartBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default is vertical, uprooted and player-placed; getStateForPlacement replaces the first
        // two.
        registerDefaultState(stateDefinition.any()
                .setValue(AXIS, Direction.Axis.Y)
                .setValue(STATE, HeartState.UPROOTED)
                .setValue(NATURAL, false));
    }

    @Override
    protected MapCodec<CreakingHeartBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS, STATE, NATURAL);
    }

    /**
     * True when both neighbours along the heart's axis are pale oak logs lying on the same axis.
     */
    public static boolean aligned(LevelReader level, BlockPos pos, BlockState state) {
        // For axis Y this checks above and below; for X, east and west; for Z, north and south.
        Direction.Axis axis = state.getValue(AXIS);
        for (Direction direction : new Direction[] {
                Direction.fromAxisAndDirection(axis, Direction.AxisDirection.POSITIVE),
                Direction.fromAxisAndDirection(axis, Direction.AxisDirection.NEGATIVE)}) {
            BlockState log = level.getBlockState(pos.relative(direction));
            // A block in PALE_OAK_LOGS passes unless it has an AXIS on another axis. Because &&
            // binds before ||, a tagged block without an AXIS property also passes.
            if (!log.is(GardenContent.PALE_OAK_LOGS)
                    || log.hasProperty(AXIS) && log.getValue(AXIS) != axis) {
                return false;
            }
        }
        return true;
    }

    /**
     * Placed like a log along the clicked face. The state is a first guess; the block entity
     * corrects it within a second.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking a top or bottom face gives axis Y and a side face X or Z, as for logs.
        BlockState state = defaultBlockState().setValue(AXIS, context.getClickedFace().getAxis());
        // Never AWAKE here, even at night; only the block entity moves a heart to AWAKE.
        return state.setValue(STATE, aligned(context.getLevel(), context.getClickedPos(), state)
                ? HeartState.DORMANT : HeartState.UPROOTED);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // A quarter turn swaps X and Z and leaves Y unchanged.
        return RotatedPillarBlock.rotatePillar(state, rotation);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape; MODEL draws the block's baked
        // model.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CreakingHeartBlockEntity(pos, state);
    }

    /**
     * Server only: the tick treats its level as a server level.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper also returns null when the type is not HEART_ENTITY, so only the
        // heart's own entity gets this tick.
        return level.isClientSide ? null : createTickerHelper(type, GardenContent.HEART_ENTITY.get(), CreakingHeartBlockEntity::tick);
    }

    /**
     * Breaking or replacing the heart takes its creaking with it. State changes of the heart
     * itself keep it.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
        // The is check is true when only STATE or NATURAL changed, e.g. DORMANT to AWAKE. Without
        // it, that change would drop the heart's creaking.
        if (!state.is(replacement.getBlock()) && level.getBlockEntity(pos) instanceof CreakingHeartBlockEntity heart) {
            heart.removeCreaking();
        }
        // The inherited onRemove removes the block entity, so it runs after the lookup above.
        super.onRemove(state, level, pos, replacement, moved);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * 15 with the creaking at the heart, falling to 0 at 32 blocks or without one.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Gives 0 if no heart entity is found at pos.
        return level.getBlockEntity(pos) instanceof CreakingHeartBlockEntity heart ? heart.comparatorSignal() : 0;
    }

    /**
     * Client only: an awake heart now and then creaks to itself.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // This is a 1 in 16 chance per animate tick. The sound is played locally at the block
        // centre, without distance delay.
        if (state.getValue(STATE) == HeartState.AWAKE && random.nextInt(16) == 0) {
            level.playLocalSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                    ExtrasSounds.get("block.creaking_heart.idle"), SoundSource.BLOCKS, 1.0F, 1.0F, false);
        }
    }
}
