// Stand-in for Minecraft's RandomSwimmingGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) { super(mob, speedModifier, interval); }

    @Override public boolean canUse() { return mob.isInWater() && super.canUse(); }
    /** As the game's swimmable positions: a few tries, and only a spot in water, so a swimming mob keeps to its water. */
    @Override @Nullable protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 spot = randomSpot();
            if (mob.level().getFluidState(BlockPos.containing(spot)).is(FluidTags.WATER)) return spot;
        }
        return null;
    }
}
