/*
 * Leaves block that keeps the inherited leaves behaviour but replaces the client animation. It
 * drips water in rain and drops its own pale leaf particle in place of the inherited leaf effects.
 * The codec builds it from properties alone, as for other simple blocks.
 */
package dev.velvodex.futurebackport.extras;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.ParticleUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Leaves that drop pale oak leaf particles, the way cherry leaves drop petals.
 */
public final class PaleOakLeavesBlock extends LeavesBlock {
    public static final MapCodec<PaleOakLeavesBlock> CODEC = simpleCodec(PaleOakLeavesBlock::new);

    public PaleOakLeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<PaleOakLeavesBlock> codec() {
        return CODEC;
    }

    /**
     * Client only. The LeavesBlock animateTick is not called: other code hooks it to drop tinted
     * leaves from every leaves block, and these leaves drop their own particle instead. Its rain
     * drip is therefore repeated here.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Both particles fall from under the block, so the block below is read once and its shape
        // decides both.
        BlockPos below = pos.below();
        // Particles only fall where the block below leaves the top face open.
        boolean open = !isFaceFull(level.getBlockState(below).getCollisionShape(level, below), Direction.UP);
        // Rain is tested at the space above, so leaves under cover never drip. nextInt(15) == 1 is
        // a 1 in 15 chance per animate tick.
        if (level.isRainingAt(pos.above()) && random.nextInt(15) == 1 && open) {
            ParticleUtils.spawnParticleBelow(level, pos, random, ParticleTypes.DRIPPING_WATER);
        }
        // About one tick in fifty, which is sparser than cherry petals.
        if (random.nextInt(50) == 0 && open) {
            // ParticleUtils.spawnParticleBelow places the particle at a random point just under
            // the block.
            ParticleUtils.spawnParticleBelow(level, pos, random, ExtrasContent.PALE_LEAF.get());
        }
    }
}
