/*
 * Bed block that keeps BedBlock's sleeping behaviour but renders as a block model, has no block
 * entity, and offers a static helper that removes a used bed from either half without dropping it.
 */
package dev.velvodex.futurebackport.wilderness;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * A one-night bed of straw. It is a real bed, so sleeping works as usual, but it keeps the old
 * respawn point and falls apart when the sleeper wakes (both done by mixins). It is drawn as a
 * plain block model and carries no block entity.
 */
public final class StrawBedBlock extends BedBlock {
    /**
     * Typed as the bed codec because BedBlock fixes the return type of codec().
     */
    public static final MapCodec<BedBlock> CODEC = simpleCodec(StrawBedBlock::new);

    /**
     * The colour only matters to the bed block entity, which straw beds never get.
     */
    public StrawBedBlock(BlockBehaviour.Properties properties) {
        super(DyeColor.YELLOW, properties);
    }

    @Override
    public MapCodec<BedBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // MODEL makes the block's own model render, since there is no block entity to draw it.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    /**
     * Removes the straw bed at pos, either half, without drops. The head goes first with drops
     * suppressed, as in vanilla creative breaking; the foot then breaks through its shape update,
     * and bed loot only ever comes from the head. The break event shows the particles and plays
     * the straw's break sound.
     */
    public static void destroyUsed(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Returns quietly when pos no longer holds a straw bed, such as when the bed is already
        // gone.
        if (!(state.getBlock() instanceof StrawBedBlock)) {
            return;
        }
        // From the foot, getConnectedDirection points to the head, so both halves resolve to the
        // head position.
        BlockPos head = state.getValue(PART) == BedPart.HEAD ? pos : pos.relative(getConnectedDirection(state));
        BlockState headState = level.getBlockState(head);
        // A lone foot whose head is missing is left alone.
        if (!(headState.getBlock() instanceof StrawBedBlock)) {
            return;
        }
        // UPDATE_ALL notifies neighbours so the foot sees its head vanish, and
        // UPDATE_SUPPRESS_DROPS keeps the head from dropping items.
        level.setBlock(head, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
        // The head's state id was read before removal, so the effects match the straw and not air.
        level.levelEvent(2001, head, Block.getId(headState));
    }
}
