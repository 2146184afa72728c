/*
 * After every FallingBlock client animation tick, hands the position and random source to
 * DesertAmbience.sand, but only for states matching DesertAmbience.SAND.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.DesertAmbience;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FallingBlock.class)
public abstract class SandAmbientMixin {
    @Inject(method = "animateTick", at = @At("TAIL"))
    private void futurebackport$sandAmbience(
            final BlockState state, final Level level, final BlockPos position,
            final RandomSource random, final CallbackInfo callback) {
        // FallingBlock covers many blocks, so this filter keeps other falling blocks free of the
        // sand effects. The vanilla tick has already run at this point.
        if (state.is(DesertAmbience.SAND)) {
            DesertAmbience.sand(level, position, random);
        }
    }
}
