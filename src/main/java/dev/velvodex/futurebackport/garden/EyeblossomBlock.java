/*
 * Implements both eyeblossom blocks, one open instance and one closed instance, which swap forms
 * to follow the day cycle. A random or scheduled tick calls transition, which replaces the block
 * with the other form and schedules ticks on matching neighbours, so the change spreads across a
 * patch.
 */
package dev.velvodex.futurebackport.garden;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public final class EyeblossomBlock extends FlowerBlock {
    private final boolean open;

    public EyeblossomBlock(boolean open, BlockBehaviour.Properties properties) {
        // The open form passes blindness with 11 to FlowerBlock and the closed form passes nausea
        // with 7, as its effect and duration.
        super(open ? MobEffects.BLINDNESS : MobEffects.CONFUSION,
                open ? 11.0F : 7.0F, properties);
        this.open = open;
    }

    public static boolean shouldOpen(Level level) {
        // floorMod keeps the time in 0..23999 even when day time is negative. Example: 37000 maps
        // to 13000, which is inside the open window 12600..23400.
        long time = Math.floorMod(level.getDayTime(), 24_000L);
        return time >= 12_600L && time < 23_401L;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        transition(level, pos, true);
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        transition(level, pos, false);
    }

    private void transition(ServerLevel level, BlockPos pos, boolean spontaneous) {
        // Stops in fixed-time dimensions and when the form already matches the time, which is also
        // what ends the spreading chain.
        if (level.dimensionType().hasFixedTime() || shouldOpen(level) == open) return;
        var next = open ? GardenContent.CLOSED_EYEBLOSSOM.get() : GardenContent.OPEN_EYEBLOSSOM.get();
        level.setBlockAndUpdate(pos, next.defaultBlockState());
        level.sendParticles(new DustParticleOptions(new Vector3f(1.0F, 0.45F, 0.08F), 0.7F),
                pos.getX() + 0.5, pos.getY() + 0.4, pos.getZ() + 0.5, 4, 0.15, 0.1, 0.15, 0.0);
        // Random ticks play the _long variant of the open or close sound, and scheduled ticks play
        // the short one.
        level.playSound(null, pos, ExtrasSounds.get("block.eyeblossom."
                + (open ? "close" : "open") + (spontaneous ? "_long" : "")), SoundSource.BLOCKS, 1.0F, 1.0F);
        // Nearby eyeblossoms of the same kind follow shortly after.
        for (var nearby : BlockPos.betweenClosed(pos.offset(-3, -1, -3), pos.offset(3, 1, 3))) {
            // this is still the old form, so only neighbours that have not switched yet get a tick
            // 5 to 34 ticks later.
            if (level.getBlockState(nearby).is(this)) {
                level.scheduleTick(nearby, this, 5 + level.random.nextInt(30));
            }
        }
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Plays an ambient sound on the client with a 1 in 700 chance per call, only for open
        // flowers standing on pale moss.
        if (open && random.nextInt(700) == 0 && level.getBlockState(pos.below()).is(GardenContent.PALE_MOSS.get())) {
            level.playLocalSound(pos.getX(), pos.getY(), pos.getZ(), ExtrasSounds.get("block.eyeblossom.idle"), SoundSource.AMBIENT, 1.0F, 1.0F, false);
        }
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Runs only on the server and is skipped while the bee is already poisoned, so the 25-tick
        // poison is not reapplied every tick.
        if (open && !level.isClientSide && entity instanceof Bee bee && !bee.hasEffect(MobEffects.POISON)) {
            bee.addEffect(new MobEffectInstance(MobEffects.POISON, 25));
        }
        super.entityInside(state, level, pos, entity);
    }
}
