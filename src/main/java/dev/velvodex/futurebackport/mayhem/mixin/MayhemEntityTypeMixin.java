/*
 * Makes the zombie horse entity type report the MONSTER mob category, so it falls under the
 * hostile category's spawn rules and cap.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityType.class)
abstract class MayhemEntityTypeMixin {
	@Inject(method = "getCategory", at = @At("RETURN"), cancellable = true)
	private void futurebackport$undeadHorseCap(CallbackInfoReturnable<MobCategory> callback) {
		// Comparing identity works because each entity type is one registered instance.
		if ((Object) this == EntityType.ZOMBIE_HORSE) {
			callback.setReturnValue(MobCategory.MONSTER);
		}
	}
}
