/*
 * Full moss block that accepts bone meal only with air directly above and always succeeds. The
 * spread is handed to GardenVegetationFeature.decorate at the block above, the same routine the
 * garden vegetation uses.
 */
package dev.velvodex.futurebackport.garden;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Moss of the pale garden. Like moss, bone meal spreads it over the ground around, here with
 * closed eyeblossoms and pale moss carpets on top.
 */
public final class PaleMossBlock extends Block implements BonemealableBlock {
    public static final MapCodec<PaleMossBlock> CODEC = simpleCodec(PaleMossBlock::new);

    public PaleMossBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<PaleMossBlock> codec() {
        return CODEC;
    }

    /**
     * Needs air above, as moss does.
     */
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // A carpet or flower already on top fails this check, so moss that has been covered takes
        // no more bone meal.
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Always true, so every accepted bone meal use reaches performBonemeal; whether it is
        // accepted rests only on the air check.
        return true;
    }

    /**
     * The same spread the pale garden vegetation feature makes, centred on the space above.
     */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // The ServerLevel parameter means this runs on the server, and the client sees the placed
        // blocks through normal block updates.
        GardenVegetationFeature.decorate(level, random, pos.above());
    }
}
