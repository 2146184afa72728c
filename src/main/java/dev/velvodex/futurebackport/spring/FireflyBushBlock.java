/*
 * Adds client-side effects to a spreading bush block. On random animation ticks it may spawn a
 * firefly particle at a random spot nearby, gated on brightness above the bush. At night it may
 * play an idle sound, but only when the column above the bush holds nothing other than air and
 * leaves. The codec builds the block from its properties alone.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FireflyBushBlock extends SpreadBushBlock {
    public static final MapCodec<FireflyBushBlock> CODEC = simpleCodec(FireflyBushBlock::new);

    public FireflyBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles appear when the light level above the bush is 13 or lower, on one of every
        // three ticks.
        if (level.getMaxLocalRawBrightness(pos.above()) <= 13 && random.nextInt(3) == 0) {
            // The offsets spread particles up to 5 blocks either way horizontally and from 0.5 to
            // 5.5 blocks above the bush's base.
            double x = pos.getX() + 0.5d + (random.nextDouble() - 0.5d) * 10d;
            double z = pos.getZ() + 0.5d + (random.nextDouble() - 0.5d) * 10d;
            double y = pos.getY() + 0.5d + random.nextDouble() * 5d;
            BlockPos firefly = BlockPos.containing(x, y, z);
            // Particles are skipped when the chosen spot is inside a full solid-rendering block.
            if (!level.getBlockState(firefly).isSolidRender(level, firefly)) {
                level.addParticle(SpringParticles.FIREFLY.get(), x, y, z, 0d, 0d, 0d);
            }
        }
        // Requires night and a 1-in-30 roll before the column scan, which can walk all the way to
        // the build limit.
        if (!level.isNight() || random.nextInt(30) != 0) {
            return;
        }
        // The idle sound only plays when nothing but air or leaves is above the bush.
        BlockPos.MutableBlockPos cursor = pos.above().mutable();
        boolean exposed = true;
        while (cursor.getY() < level.getMaxBuildHeight()) {
            BlockState cover = level.getBlockState(cursor);
            if (!cover.isAir() && !cover.is(BlockTags.LEAVES)) {
                exposed = false;
                break;
            }
            cursor.move(0, 1, 0);
        }
        if (exposed) {
            level.playLocalSound(pos, SpringSounds.get("block.firefly_bush.idle"), SoundSource.BLOCKS,
                    1f, 1f, false);
        }
    }
}
