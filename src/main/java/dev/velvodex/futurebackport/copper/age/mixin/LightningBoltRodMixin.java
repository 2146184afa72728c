/*
 * Widens the rod check inside LightningBolt.powerLightningRod. The wrapped BlockState.is(Block)
 * test still runs first, and a block that is an AgingLightningRod passes as well, so the strike
 * goes on to power it.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.velvodex.futurebackport.copper.age.AgingLightningRod;

import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lightning powers only the vanilla rod block it strikes. The aging rods count too, so a struck
 * aging rod reaches LightningRodWeatheringMixin's reset.
 */
@Mixin(LightningBolt.class)
public abstract class LightningBoltRodMixin {
    @WrapOperation(method = "powerLightningRod", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/state/BlockState;is(Lnet/minecraft/world/level/block/Block;)Z"))
    private boolean futurebackport$strikeAgingRods(BlockState state, Block block, Operation<Boolean> original) {
        // The short circuit keeps the original answer for vanilla rods. Calling original rather
        // than state.is directly lets other wrappers of the same call still run.
        return original.call(state, block) || state.getBlock() instanceof AgingLightningRod;
    }
}
