/*
 * A bush-type block with a fixed 14 by 12 pixel shape. It overrides only the ground test,
 * accepting cactus, farmland, or any block whose top face is sturdy at its centre.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The flower a cactus sprouts on top. Players may also set it on farmland or on anything with a
 * solid centre on top.
 */
public final class CactusFlowerBlock extends BushBlock {
    public static final MapCodec<CactusFlowerBlock> CODEC = simpleCodec(CactusFlowerBlock::new);
    /**
     * In pixels: a one-pixel margin on each side and 12 pixels tall.
     */
    private static final VoxelShape SHAPE = box(1.0D, 0.0D, 1.0D, 15.0D, 12.0D, 15.0D);

    public CactusFlowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<CactusFlowerBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * A cactus has no sturdy top, so it is accepted by name.
     */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // state is the block the flower would rest on. SupportType.CENTER only needs the middle of
        // that top face to be sturdy, not the whole face.
        return state.is(Blocks.CACTUS) || state.is(Blocks.FARMLAND)
                || state.isFaceSturdy(level, pos, Direction.UP, SupportType.CENTER);
    }
}
