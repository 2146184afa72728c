// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { super(mob, speedModifier, 120); }

    /**
     * The game still strolls in water, heading for land.
     */
    @Override public boolean canUse() { return !mob.isInWater() && super.canUse(); }
}
