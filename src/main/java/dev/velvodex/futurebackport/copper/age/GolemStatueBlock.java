/*
 * Implements the copper golem statue as a block with a block entity. Each combination of age and
 * waxed is a separate block instance, encoded by CODEC, while facing and pose live in the block
 * state. Random ticks age unwaxed statues through WeatheringCopper. onRemove keeps the block
 * entity when one statue block replaces another, so the stored name survives those swaps.
 * Interaction splits by held item: an axe on an unwaxed, unaffected statue revives a golem through
 * revive(), other axes and honeycomb fall through to the item, and any other use cycles the pose.
 */
package dev.velvodex.futurebackport.copper.age;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A copper golem frozen in one of four poses, at one oxidation stage (age 0 to 3), waxed or not.
 * The block entity keeps the golem's name and draws the model. Unwaxed statues oxidize like
 * copper blocks, and scraping an unaffected one with an axe brings the golem back.
 */
public final class GolemStatueBlock extends BaseEntityBlock implements WeatheringCopper {

    /**
     * The lowercase names are the "copper_golem_pose" state values.
     */
    public enum StatuePose implements StringRepresentable {
        /**
         * The declaration order sets the cycle in next() and each value's ordinal, so reordering
         * changes which pose follows which.
         */
        STANDING, SITTING, RUNNING, STAR;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * STAR wraps around to STANDING.
         */
        public StatuePose next() {
            // Example: STAR has ordinal 3, and (3 + 1) % 4 = 0, so it becomes STANDING.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * An age outside 0 to 3 fails decoding, which matches the four WeatherState values that getAge
     * indexes.
     */
    public static final MapCodec<GolemStatueBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.intRange(0, 3).fieldOf("age").forGetter(GolemStatueBlock::age),
            Codec.BOOL.fieldOf("waxed").forGetter(GolemStatueBlock::waxed),
            propertiesCodec()
    ).apply(instance, GolemStatueBlock::new));
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<StatuePose> POSE = EnumProperty.create("copper_golem_pose", StatuePose.class);
    /**
     * Roughly the golem's own size, 10 pixels wide and 14 high.
     */
    private static final VoxelShape SHAPE = box(3.0D, 0.0D, 3.0D, 13.0D, 14.0D, 13.0D);

    /**
     * Fixed per block. Oxidation and waxing swap in another statue block rather than changing a
     * state property.
     */
    private final int age;
    private final boolean waxed;

    public GolemStatueBlock(int age, boolean waxed, BlockBehaviour.Properties properties) {
        super(properties);
        this.age = age;
        this.waxed = waxed;
        // A statue faces north and stands until placement or use changes that.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POSE, StatuePose.STANDING));
    }

    public int age() {
        return age;
    }

    public boolean waxed() {
        return waxed;
    }

    @Override
    public MapCodec<GolemStatueBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POSE);
    }

    @Override
    public WeatherState getAge() {
        // age indexes WeatherState from unaffected to oxidized.
        return WeatherState.values()[age];
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Waxed and fully oxidized statues never age.
        return !waxed && age < 3;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Called only while isRandomlyTicking is true; the step to the next stage comes from
        // WeatheringCopper.
        changeOverTime(state, level, pos, random);
    }

    /**
     * The model is drawn by the block entity renderer; the block model only supplies the break
     * particles.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // One box serves every facing and pose, so rotation needs no separate shapes.
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GolemStatueEntity(pos, state);
    }

    /**
     * The statue faces the placing player.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: a player looking north places a statue facing south, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation that the mirror gives for the current facing.
        return rotate(state, mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
        // Aging, waxing and scraping swap in another statue block; skipping the removal keeps the
        // block entity and with it the golem's name.
        if (replacement.getBlock() instanceof GolemStatueBlock) {
            return;
        }
        // For any other replacement, the super call removes the block entity as usual.
        super.onRemove(state, level, pos, replacement, moved);
    }

    /**
     * Axes and honeycomb go to the item, which scrapes, unwaxes or waxes the statue, except that
     * an axe on an unwaxed, unaffected statue revives the golem. Any other hand changes the pose.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.is(ItemTags.AXES)) {
            // SKIP_DEFAULT_BLOCK_INTERACTION stops useWithoutItem, so the axe item's own use runs
            // instead of a pose change.
            if (waxed || age > 0) {
                return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
            }
            // Revival runs only on the server, and the axe loses one durability only when a golem
            // was actually spawned.
            if (!level.isClientSide && revive((ServerLevel) level, pos, state)) {
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            }
            // Success is reported on both sides, so the client swings the arm even though only the
            // server acts.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Honeycomb also skips the pose change, leaving waxing to the item.
        if (stack.is(Items.HONEYCOMB)) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // Any other held item falls through to useWithoutItem and cycles the pose.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!level.isClientSide) {
            // The replacement is a state of the same block, so onRemove returns early and the
            // stored name stays.
            BlockState posed = state.setValue(POSE, state.getValue(POSE).next());
            level.setBlock(pos, posed, Block.UPDATE_ALL);
            // Played with no player excluded, so everyone nearby hears it, including the user.
            level.playSound(null, pos, state.getSoundType().getHitSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
            // The new state is reported so game event listeners see the change.
            level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, posed));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Turns the statue back into an unaffected golem facing the same way and carrying the stored
     * name. The block is cleared first so the golem has room; if the golem cannot be added, the
     * statue and its name are put back.
     */
    private static boolean revive(ServerLevel level, BlockPos pos, BlockState state) {
        // create may return null, in which case the statue is left untouched and no durability is
        // used.
        CopperGolem golem = CopperAgeContent.GOLEM.get().create(level);
        if (golem == null) {
            return false;
        }
        // Read before the block is removed, because removal drops the block entity.
        Component name = level.getBlockEntity(pos) instanceof GolemStatueEntity statue ? statue.storedName() : null;
        golem.setAge(0);
        if (name != null) {
            golem.setCustomName(name);
        }
        // The golem is centred on the block at its floor height, facing the statue's direction.
        golem.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, state.getValue(FACING).toYRot(), 0.0F);
        level.removeBlock(pos, false);
        // If the level refuses the golem, the statue state is restored in place.
        if (!level.addFreshEntity(golem)) {
            level.setBlock(pos, state, Block.UPDATE_ALL);
            // Removing the block dropped its block entity, so the name is stored again.
            if (level.getBlockEntity(pos) instanceof GolemStatueEntity restored) {
                restored.preserveName(name);
            }
            return false;
        }
        level.playSound(null, pos, SoundEvents.AXE_SCRAPE, SoundSource.BLOCKS, 1.0F, 1.0F);
        // The scrape particles, as when an axe scrapes a copper block.
        level.levelEvent(3005, pos, 0);
        // The scrape sound plays at the block and the spawn sound from the golem itself.
        golem.playSound(CopperAgeSounds.SPAWN.get(), 1.0F, 1.0F);
        return true;
    }
}
