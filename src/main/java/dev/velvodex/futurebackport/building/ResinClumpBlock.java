/*
 * Declares a clump block that can sit on any of the six faces of a block space and can also hold
 * water. MultifaceBlock supplies the per-face properties and face support rules. This class adds
 * the WATERLOGGED property and sets it to false in the constructor. updateShape, getFluidState and
 * canBeReplaced then keep the water and the faces consistent as neighbours change or items are
 * used on the clump.
 */
package dev.velvodex.futurebackport.building;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * A clump on any of the six faces, like glow lichen without light or bonemeal. The 1.21.1
 * MultifaceBlock has no water of its own, so this block adds WATERLOGGED itself: creaking hearts
 * grow clumps into water too.
 */
public final class ResinClumpBlock extends MultifaceBlock implements SimpleWaterloggedBlock {
    /**
     * Rebuilds the block from its properties alone, since the block holds no other configuration
     * to encode.
     */
    public static final MapCodec<ResinClumpBlock> CODEC = simpleCodec(ResinClumpBlock::new);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Resin never spreads by itself or by bonemeal, but the 1.21.1 MultifaceBlock still asks for a
     * spreader.
     */
    private final MultifaceSpreader spreader = new MultifaceSpreader(this);

    public ResinClumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The super constructor clears every face but leaves WATERLOGGED at its first value, true.
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<ResinClumpBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Added after the face properties from super, so every state combines a set of faces with
        // one water flag.
        builder.add(WATERLOGGED);
    }

    @Override
    public MultifaceSpreader getSpreader() {
        return spreader;
    }

    /**
     * Another item replaces the clump, as with glow lichen; the clump item itself only adds a face
     * while one is free.
     */
    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // True for any item other than the clump, so for example a stone block placed on it
        // replaces it. Holding the clump defers to the super check, which allows placement only
        // while a face is still free.
        return !context.getItemInHand().is(asItem()) || super.canBeReplaced(state, context);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Keeps the water ticking so that it flows into a neighbour that has just changed, as
            // vanilla waterlogged blocks do.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        // The super call drops faces that lost their support and turns a clump with no face left
        // into air. A waterlogged clump leaves its water behind instead.
        BlockState result = super.updateShape(state, direction, neighbor, level, pos, neighborPos);
        return result.isAir() && state.getValue(WATERLOGGED) ? Blocks.WATER.defaultBlockState() : result;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Waterlogged states report a still water source, so buckets and flowing water treat the
        // clump as water. Dry states fall back to the super fluid state.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
