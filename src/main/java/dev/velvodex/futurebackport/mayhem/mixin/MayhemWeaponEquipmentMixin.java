/*
 * Swaps spawn swords for spears once default equipment has been chosen for zombies and zombified
 * piglins. A zombie or husk that rolled an iron sword has a half chance of getting an iron spear
 * instead. A zombified piglin trades its golden sword for a golden spear one time in twenty. Both
 * checks run after the vanilla equipment code, so they only replace a sword it already handed out.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.SpearStats;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ Zombie.class, ZombifiedPiglin.class })
abstract class MayhemWeaponEquipmentMixin {
	@Inject(method = "populateDefaultEquipmentSlots", at = @At("TAIL"))
	private void futurebackport$spawnSpear(RandomSource random, DifficultyInstance difficulty, CallbackInfo callback) {
		Mob mob = (Mob) (Object) this;
		// Comparing exact entity types keeps other Zombie subclasses out of this branch.
		if ((mob.getType() == EntityType.ZOMBIE || mob.getType() == EntityType.HUSK)
				&& mob.getMainHandItem().is(Items.IRON_SWORD) && random.nextBoolean()) {
			mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MayhemContent.spear(SpearStats.IRON)));
		}
		// nextInt(20) == 0 is a 1-in-20 (5%) roll, checked only when the main hand already holds a
		// golden sword.
		if (mob instanceof ZombifiedPiglin && mob.getMainHandItem().is(Items.GOLDEN_SWORD)
				&& random.nextInt(20) == 0) {
			mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MayhemContent.spear(SpearStats.GOLDEN)));
		}
	}
}
