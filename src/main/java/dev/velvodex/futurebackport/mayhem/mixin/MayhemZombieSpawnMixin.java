/*
 * Hands each zombie's finished spawn to MayhemSpawns.afterZombieSpawn, passing the spawn reason
 * and the group data that finalizeSpawn returned. Because it is injected at RETURN, it runs after
 * vanilla spawning, and the returned data is left unchanged.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import dev.velvodex.futurebackport.mayhem.MayhemSpawns;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Zombie.class)
abstract class MayhemZombieSpawnMixin {
	@Inject(method = "finalizeSpawn", at = @At("RETURN"))
	private void futurebackport$mayhemJockeys(ServerLevelAccessor level, DifficultyInstance difficulty,
			MobSpawnType reason, SpawnGroupData spawnData, CallbackInfoReturnable<SpawnGroupData> callback) {
		// The cast is needed because the mixin class is not a Zombie at compile time.
		MayhemSpawns.afterZombieSpawn((Zombie) (Object) this, level, difficulty, reason,
				callback.getReturnValue());
	}
}
