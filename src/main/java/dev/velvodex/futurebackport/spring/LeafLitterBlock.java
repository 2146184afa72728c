/*
 * Implements a flat block with a facing and a patch count from 1 to 4. Using more litter on a pile
 * works in two steps: canBeReplaced lets the placement target the existing block, then
 * getStateForPlacement returns that state with one more patch. Survival needs a sturdy top face
 * below; updateShape turns the block to air once the block beneath stops giving support. Rotation
 * and mirroring only turn the facing.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fallen leaves in one to four patches, stacked by using more litter on it like pink petals.
 * Unlike petals it lies on any sturdy top face and takes no bone meal.
 */
public final class LeafLitterBlock extends Block {
    public static final MapCodec<LeafLitterBlock> CODEC = simpleCodec(LeafLitterBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Reuses the flower amount property, whose range of 1 to 4 caps the pile size.
     */
    public static final IntegerProperty AMOUNT = BlockStateProperties.FLOWER_AMOUNT;
    /**
     * Covers the full block area at a height of one pixel.
     */
    private static final VoxelShape SHAPE = box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public LeafLitterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(AMOUNT, 1));
    }

    @Override
    protected MapCodec<LeafLitterBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, AMOUNT);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Needs a fully sturdy top face below, the default support type, which is stricter than a
        // centre-only check.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change from below can remove support, so other neighbour changes return the state
        // untouched.
        return direction == Direction.DOWN && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState()
                : state;
    }

    /**
     * Litter in hand adds a patch to an unfinished pile, unless sneaking.
     */
    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // The && terms bind first: not sneaking, holding this block's item and fewer than 4
        // patches. Otherwise, the inherited rule decides, so a full pile of 4 is only replaced
        // when that rule allows.
        return !context.isSecondaryUseActive() && context.getItemInHand().is(asItem()) && state.getValue(AMOUNT) < 4
                || super.canBeReplaced(state, context);
    }

    /**
     * Onto an existing pile it adds one patch; a new pile faces the player.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState existing = context.getLevel().getBlockState(context.getClickedPos());
        if (existing.is(this)) {
            // Adding to an existing pile keeps its facing; Math.min holds the count at 4, so 3
            // becomes 4 and 4 stays 4.
            return existing.setValue(AMOUNT, Math.min(4, existing.getValue(AMOUNT) + 1));
        }
        // A new pile starts with 1 patch and faces opposite the player's horizontal direction.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the rotation the mirror applies to the current facing, then
        // reuses rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
