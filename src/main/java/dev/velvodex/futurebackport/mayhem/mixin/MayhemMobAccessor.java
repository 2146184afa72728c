/*
 * Mixin accessor that exposes a mob's goalSelector field to code outside the Mob class.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MayhemMobAccessor {
	@Accessor("goalSelector")
	GoalSelector futurebackport$mayhemGoals();
}
