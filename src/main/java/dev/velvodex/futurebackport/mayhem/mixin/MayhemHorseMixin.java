/*
 * Turns naturally spawned zombie horses into mounts for a spear-carrying zombie and lets a mob
 * rider steer them. After finalizeSpawn, an adult zombie is created, armed and mounted. On the
 * server, each tick sends the horse toward its rider's target. getControllingPassenger reports
 * that rider as the controller. All three hooks only act when the horse is a ZombieHorse.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.SpearStats;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractHorse.class)
abstract class MayhemHorseMixin {
	@Inject(method = "finalizeSpawn", at = @At("RETURN"))
	private void futurebackport$horseJockey(ServerLevelAccessor level, DifficultyInstance difficulty,
			MobSpawnType reason, SpawnGroupData spawnData, CallbackInfoReturnable<SpawnGroupData> callback) {
		// The injection targets AbstractHorse, so every horse kind passes through here, but only
		// naturally spawned zombie horses get a rider.
		if (!((Object) this instanceof ZombieHorse horse) || reason != MobSpawnType.NATURAL) {
			return;
		}

		// Age 0 makes the horse an adult, so a baby roll from spawning never carries a rider.
		horse.setAge(0);
		Zombie rider = EntityType.ZOMBIE.create(level.getLevel());
		// create can return null, and then the horse is simply left riderless.
		if (rider == null) {
			return;
		}
		rider.moveTo(horse.position());
		// The rider is finalized as a JOCKEY spawn, then forced adult and given the iron spear,
		// which replaces any weapon it picked during finalization.
		rider.finalizeSpawn(level, difficulty, MobSpawnType.JOCKEY, null);
		rider.setBaby(false);
		rider.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MayhemContent.spear(SpearStats.IRON)));
		// The flag lives in the rider's persistent data, so it is saved with the entity.
		rider.getPersistentData().putBoolean("FutureBackportHorseJockey", true);
		// Forced riding mounts the zombie even where the usual mounting checks would refuse it.
		rider.startRiding(horse, true);
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void futurebackport$mobRiding(CallbackInfo callback) {
		if (((Object) this instanceof ZombieHorse horse) && !horse.level().isClientSide
				&& horse.getFirstPassenger() instanceof Mob mob && mob.getTarget() != null) {
			// 1.6 is a multiplier on the horse's movement speed for this path.
			horse.getNavigation().moveTo(mob.getTarget(), 1.6D);
		}
	}

	@Inject(method = "getControllingPassenger", at = @At("RETURN"), cancellable = true)
	private void futurebackport$mobController(CallbackInfoReturnable<LivingEntity> callback) {
		if (((Object) this instanceof ZombieHorse horse) && horse.getFirstPassenger() instanceof Mob mob) {
			callback.setReturnValue(mob);
		}
	}
}
