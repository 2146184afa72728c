/*
 * Cancels ordinary melee for any mob whose main hand holds a SpearItem. doHurtTarget is stopped at
 * its start, so a spear-wielding mob lands no normal hit.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import dev.velvodex.futurebackport.mayhem.SpearItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
abstract class MayhemMobMeleeMixin {
	@Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
	private void futurebackport$useSpearContact(Entity target, CallbackInfoReturnable<Boolean> callback) {
		if (((Mob) (Object) this).getMainHandItem().getItem() instanceof SpearItem) {
			// Returning false tells callers the attack failed, and none of the vanilla damage or
			// knockback code in doHurtTarget runs.
			callback.setReturnValue(false);
		}
	}
}
