/*
 * Gives piglins a one-in-ten chance to spawn holding a golden spear instead of the golden sword
 * that createSpawnWeapon picked.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.SpearStats;

import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Piglin.class)
abstract class MayhemPiglinWeaponMixin {
	@Inject(method = "createSpawnWeapon", at = @At("RETURN"), cancellable = true)
	private void futurebackport$goldenSpear(CallbackInfoReturnable<ItemStack> callback) {
		// Only a golden sword result is swapped, so other weapons stay. nextInt(10) == 0 holds for
		// one of its ten values, a 10% chance per sword.
		if (callback.getReturnValue().is(Items.GOLDEN_SWORD) && ((Piglin) (Object) this).getRandom().nextInt(10) == 0) {
			callback.setReturnValue(new ItemStack(MayhemContent.spear(SpearStats.GOLDEN)));
		}
	}
}
