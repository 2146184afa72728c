/*
 * Adds a tinted falling-leaf particle after each LeavesBlock client animation tick. Cherry leaves
 * are excluded. The particle spawns only about one time in ten, and only when the block below has
 * no collision shape. The colour comes from the block colour handler, so the particle matches the
 * leaves' biome tint.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.SpringParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LeavesBlock.class)
abstract class FallingLeavesMixin {
    @Inject(method = "animateTick", at = @At("TAIL"))
    private void futurebackport$leaves(
            final BlockState state, final Level level, final BlockPos position,
            final RandomSource random, final CallbackInfo callback) {
        // nextInt(10) returns 0 to 9, so nine ticks in ten return here. An empty collision shape
        // below keeps the particle from starting inside a solid block.
        if (state.is(Blocks.CHERRY_LEAVES) || random.nextInt(10) != 0
                || !level.getBlockState(position.below()).getCollisionShape(level, position.below()).isEmpty()) {
            return;
        }
        // Tint index 0 asks for the leaves' own tint colour. The OR below forces the alpha byte to
        // full, so 0x48B518 becomes 0xFF48B518 and the particle is opaque.
        final int color = Minecraft.getInstance().getBlockColors().getColor(state, level, position, 0);
        // The particle starts at a random point across the block's footprint, 0.05 below its
        // bottom face, with zero initial velocity.
        level.addParticle(
                ColorParticleOption.create(SpringParticles.LEAF.get(), color | 0xff000000),
                position.getX() + random.nextDouble(), position.getY() - 0.05,
                position.getZ() + random.nextDouble(), 0.0, 0.0, 0.0);
    }
}
