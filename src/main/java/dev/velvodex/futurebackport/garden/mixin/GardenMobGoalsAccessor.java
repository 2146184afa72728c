/*
 * Exposes Mob's goalSelector field through a generated getter, letting code outside Mob subclasses
 * reach mob goals.
 */
package dev.velvodex.futurebackport.garden.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface GardenMobGoalsAccessor {
    @Accessor("goalSelector")
    GoalSelector futurebackport$gardenGoals();
}
