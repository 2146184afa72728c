/*
 * A hanging moss block that forms vertical columns under leaves, sturdy faces or more moss. The
 * TIP property marks the lowest block and is worked out again on placement and on each neighbour
 * change. Bonemeal on any block of a column adds one block below its lowest block. On the client,
 * moss hanging directly from pale oak logs or leaves sometimes plays an idle sound.
 */
package dev.velvodex.futurebackport.garden;

import com.mojang.serialization.MapCodec;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class PaleHangingMossBlock extends Block implements BonemealableBlock {
    public static final MapCodec<PaleHangingMossBlock> CODEC = simpleCodec(PaleHangingMossBlock::new);
    /**
     * True only on the lowest block of a column.
     */
    public static final BooleanProperty TIP = BooleanProperty.create("tip");

    public PaleHangingMossBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(TIP, true));
    }

    @Override
    public MapCodec<PaleHangingMossBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TIP);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState top = level.getBlockState(pos.above());
        // Support comes from moss, any leaves, or a block whose bottom face is sturdy.
        return top.is(this) || top.is(BlockTags.LEAVES) || top.isFaceSturdy(level, pos.above(), Direction.DOWN);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A new block is the tip unless moss already hangs below it.
        return defaultBlockState().setValue(TIP, !context.getLevel()
                .getBlockState(context.getClickedPos().below()).is(this));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos other) {
        // Losing support turns the block to air, and the block below then loses its own support,
        // so a column without support breaks down from the top; otherwise TIP is refreshed from
        // the block below.
        return !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState()
                : state.setValue(TIP, !level.getBlockState(pos.below()).is(this));
    }

    // Lowest moss block of the column containing pos
    private BlockPos tip(LevelReader level, BlockPos pos) {
        BlockPos cursor = pos;
        // Walks down while moss continues, stopping at the minimum build height so the loop always
        // ends.
        while (cursor.getY() > level.getMinBuildHeight() && level.getBlockState(cursor.below()).is(this)) {
            cursor = cursor.below();
        }
        return cursor;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Any block of the column is a valid target if there is air below the column's lowest
        // block.
        return level.getBlockState(tip(level, pos).below()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Growth never fails once the target is valid.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos below = tip(level, pos).below();
        // The space below is checked again before the block is set.
        if (level.isEmptyBlock(below)) {
            level.setBlockAndUpdate(below, defaultBlockState());
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockState above = level.getBlockState(pos.above());
        // About one animate tick in 500 plays the sound, and only under a pale oak log or pale oak
        // leaves; playLocalSound is heard on this client only.
        if (random.nextInt(500) == 0 && (above.is(GardenContent.PALE_OAK_LOGS) || above.is(GardenContent.PALE_OAK_LEAVES.get()))) {
            level.playLocalSound(pos.getX(), pos.getY(), pos.getZ(),
                    ExtrasSounds.get("block.pale_hanging_moss.idle"),
                    SoundSource.AMBIENT, 1.0F, 1.0F, false);
        }
    }
}
