/*
 * Replaces the breeze shoot range check outright: the vanilla body never runs, and a target is in
 * range whenever it is strictly closer than 16 blocks, with no lower bound.
 */
package dev.velvodex.futurebackport.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.breeze.Shoot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Shoot.class)
abstract class BreezeRangeMixin {
    @Inject(method = "isTargetWithinRange", at = @At("HEAD"), cancellable = true)
    private static void futurebackport$closeTargets(Breeze breeze, LivingEntity target,
            CallbackInfoReturnable<Boolean> result) {
        // Comparing squared distances avoids a square root. The limit is 256, so a target 15.9
        // blocks away (about 252.8) is in range, and one at exactly 16 is not.
        result.setReturnValue(breeze.distanceToSqr(target) < 16.0D * 16.0D);
    }
}
