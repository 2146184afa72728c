/*
 * Replaces the cactus random tick with SpringGrowth.cactus, but only for the vanilla cactus block.
 * Other blocks built on CactusBlock keep the vanilla tick.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.SpringGrowth;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CactusBlock.class)
public abstract class CactusFlowerGrowthMixin {
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void futurebackport$flowerCycle(
            final BlockState state, final ServerLevel level, final BlockPos position,
            final RandomSource random, final CallbackInfo callback) {
        // Other blocks that reuse CactusBlock fall through here to vanilla growth unchanged.
        if (!state.is(Blocks.CACTUS)) {
            return;
        }
        SpringGrowth.cactus(state, level, position, random);
        // Cancelling at HEAD skips all vanilla cactus growth, so SpringGrowth.cactus alone decides
        // what a cactus does on each random tick.
        callback.cancel();
    }
}
