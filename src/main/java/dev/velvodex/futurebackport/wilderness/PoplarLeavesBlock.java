/*
 * Leaves block whose client-side animation drops a particle type of its own instead of the tinted
 * leaf shared with other leaves. The particle is held as a deferred holder, both when passed to
 * the constructor and through the codec, which writes it as its registry id and rebuilds a holder
 * on decoding. Each animate tick rolls three independent chances: a rain drip, the leaf particle
 * and an ambient rustle.
 */
package dev.velvodex.futurebackport.wilderness;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ParticleUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Autumn poplar leaves. Each colour drops its own leaf particle, the way cherry leaves drop
 * petals, and now and then rustles.
 */
public final class PoplarLeavesBlock extends LeavesBlock {
    /**
     * The particle is stored by id and resolved again through a holder when decoded.
     */
    public static final MapCodec<PoplarLeavesBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            propertiesCodec(),
            ResourceLocation.CODEC.fieldOf("particle").forGetter(block -> block.particle.getId())
    ).apply(instance, (properties, particle) -> new PoplarLeavesBlock(properties,
            DeferredHolder.create(Registries.PARTICLE_TYPE, particle))));

    /**
     * Resolved only when a tick needs it, so the particle type must be registered before the block
     * first animates.
     */
    private final DeferredHolder<ParticleType<?>, SimpleParticleType> particle;

    /**
     * The particle is a holder because blocks are built before particle types are registered.
     */
    public PoplarLeavesBlock(BlockBehaviour.Properties properties,
                             DeferredHolder<ParticleType<?>, SimpleParticleType> particle) {
        super(properties);
        this.particle = particle;
    }

    @Override
    public MapCodec<PoplarLeavesBlock> codec() {
        return CODEC;
    }

    /**
     * Client only. The LeavesBlock animateTick is not called: other code hooks it to drop tinted
     * leaves from every leaves block, and these leaves drop their own particle instead. Its rain
     * drip is therefore repeated here.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        // Particles only fall where the block below leaves the top face open.
        boolean open = !isFaceFull(level.getBlockState(below).getCollisionShape(level, below), Direction.UP);
        // nextInt(15) == 1 hits one value out of 0 to 14, about one animate tick in fifteen, and
        // only while rain falls on the space above.
        if (level.isRainingAt(pos.above()) && random.nextInt(15) == 1 && open) {
            ParticleUtils.spawnParticleBelow(level, pos, random, ParticleTypes.DRIPPING_WATER);
        }
        // As often as cherry petals.
        if (random.nextInt(10) == 0 && open) {
            // One tick in ten; get() resolves the holder here rather than at construction.
            ParticleUtils.spawnParticleBelow(level, pos, random, particle.get());
        }
        // Rare, since a whole canopy of these ticks at once.
        if (random.nextInt(500) == 0) {
            // Played locally with distance delay off, at full volume and pitch; unlike the
            // particles it needs no open space below.
            level.playLocalSound(pos, WildernessSounds.get("block.poplar_leaves.ambient"), SoundSource.BLOCKS,
                    1.0F, 1.0F, false);
        }
    }
}
