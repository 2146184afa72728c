/*
 * Gives player-ridden horses an upward push while in water. At the start of travel, any horse that
 * is not a skeleton horse, is in water and is controlled by a player gains 0.04 upward velocity.
 * This happens before the vanilla movement for that step is applied.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
abstract class MayhemMountedWaterMixin {
	@Inject(method = "travel", at = @At("HEAD"))
	private void futurebackport$mountedHorseFloat(Vec3 movement, CallbackInfo callback) {
		if (!((Object) this instanceof AbstractHorse horse)
				|| horse instanceof SkeletonHorse
				|| !horse.isInWater()) {
			return;
		}
		// Mob riders and riderless horses get no lift.
		if (horse.getControllingPassenger() instanceof Player) {
			horse.setDeltaMovement(horse.getDeltaMovement().add(0.0D, 0.04D, 0.0D));
		}
	}
}
