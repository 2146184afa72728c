/*
 * Implements a waterloggable, horizontally facing block with a four-stage hydration property.
 * Random ticks step hydration up while waterlogged and down while dry. One more successful tick at
 * full hydration in water hatches a baby happy ghast, replacing the block with its water.
 * Waterlogging follows the usual pattern: placement reads the fluid at the clicked spot,
 * getFluidState reports a water source, and shape updates schedule water ticks. All sounds are
 * looked up by key through SkiesSounds.
 */
package dev.velvodex.futurebackport.skies;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A dried-up ghastling. Left in water it soaks up one hydration stage at a time and finally
 * hatches into a baby happy ghast; out of water it dries back down.
 */
public final class DriedGhastBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<DriedGhastBlock> CODEC = simpleCodec(DriedGhastBlock::new);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final int MAX_HYDRATION = 3;
    /**
     * Stages run 0 to 3; a fully soaked block hatches on its next successful random tick in water.
     */
    public static final IntegerProperty HYDRATION = IntegerProperty.create("hydration", 0, MAX_HYDRATION);
    /**
     * In pixels, the block has a 10 by 10 footprint centred in the block and is 10 pixels tall.
     */
    private static final VoxelShape SHAPE = box(3.0D, 0.0D, 3.0D, 13.0D, 10.0D, 13.0D);

    public DriedGhastBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WATERLOGGED, false)
                .setValue(HYDRATION, 0));
    }

    @Override
    protected MapCodec<DriedGhastBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED, HYDRATION);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces opposite the player's horizontal direction, so it looks back at whoever placed it;
        // it is waterlogged only when the clicked spot held water.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged block reports a still water source, so the water renders and behaves as if
        // present.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Scheduling a water tick lets the contained water react to the neighbour change, as
            // other waterloggable blocks do.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    /**
     * Placing it into water plays the splashing variant of the place sound.
     */
    @Override
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        // Volume, pitch and the break, step, hit and fall sounds always come from the normal sound
        // type; only the place sound changes in water.
        SoundType dry = super.getSoundType(state, level, pos, entity);
        if (!state.getValue(WATERLOGGED)) {
            return dry;
        }
        return new SoundType(dry.getVolume(), dry.getPitch(), dry.getBreakSound(), dry.getStepSound(),
                SkiesSounds.get("block.dried_ghast.place_in_water"), dry.getHitSound(), dry.getFallSound());
    }

    /**
     * One random tick in four changes the stage, so a block in water hatches after about twenty
     * minutes on average.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Three out of four random ticks are ignored, so on average four random ticks pass per
        // stage change.
        if (random.nextInt(4) != 0) {
            return;
        }
        int hydration = state.getValue(HYDRATION);
        if (state.getValue(WATERLOGGED)) {
            // From 0 in water it takes three successful ticks to reach 3, and a fourth to hatch.
            if (hydration < MAX_HYDRATION) {
                // UPDATE_CLIENTS only resyncs the state to clients without neighbour updates,
                // since hydration changes nothing around the block.
                level.setBlock(pos, state.setValue(HYDRATION, hydration + 1), Block.UPDATE_CLIENTS);
                level.playSound(null, pos, SkiesSounds.get("block.dried_ghast.transition"), SoundSource.BLOCKS, 1.0F, 1.0F);
            } else {
                hatch(state, level, pos);
            }
        } else if (hydration > 0) {
            // Out of water the block loses one stage per successful tick and stops at 0; a dry
            // block at 0 does nothing.
            level.setBlock(pos, state.setValue(HYDRATION, hydration - 1), Block.UPDATE_CLIENTS);
            level.playSound(null, pos, SkiesSounds.get("block.dried_ghast.transition"), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * The block gives way to its water and a baby happy ghast takes its place, facing the same
     * way and homed at this spot. If the ghast cannot be added the block stays.
     */
    private static void hatch(BlockState state, ServerLevel level, BlockPos pos) {
        // create can return null, and in that case the block stays as it is.
        HappyGhast ghast = SkiesContent.HAPPY_GHAST.get().create(level);
        if (ghast == null) {
            return;
        }
        ghast.setBaby(true);
        ghast.setHome(pos);
        // The ghast is centred on the block at its floor height, with yaw taken from the block's
        // facing.
        ghast.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, state.getValue(FACING).toYRot(), 0.0F);
        // The block is cleared to its fluid before the spawn, so the ghast does not start inside
        // the block; since hatch only runs when waterlogged, this leaves a water source.
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        if (!level.addFreshEntity(ghast)) {
            // The original state goes back, hydration included, so the next successful tick tries
            // to hatch again.
            level.setBlock(pos, state, Block.UPDATE_ALL);
            return;
        }
        ghast.playSound(SkiesSounds.get("entity.ghastling.spawn"), 1.0F, 1.0F);
    }

    /**
     * Client only: now and then it rustles, or gurgles while soaking.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // On average one animate tick in forty plays a sound; the key depends only on whether the
        // block is waterlogged.
        if (random.nextInt(40) == 0) {
            String sound = state.getValue(WATERLOGGED) ? "block.dried_ghast.ambient_water" : "block.dried_ghast.ambient";
            // The false argument plays the sound without a distance delay.
            level.playLocalSound(pos, SkiesSounds.get(sound), SoundSource.BLOCKS, 1.0F, 1.0F, false);
        }
    }
}
