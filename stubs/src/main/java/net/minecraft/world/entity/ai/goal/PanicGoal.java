// Stand-in for Minecraft's PanicGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public PanicGoal(PathfinderMob mob, double speedModifier) { this.mob = mob; this.speedModifier = speedModifier; setFlags(EnumSet.of(Flag.MOVE)); }

    @Override public boolean canUse() { return mob.hurtTime > 0 && mob.getLastHurtByMob() != null || mob.isFreezing() || mob.isOnFire(); }
    /**
     * Runs to a random spot, where the game heads for nearby water when burning.
     */
    @Override public void start() { mob.getNavigation().moveTo(mob.getX() + mob.getRandom().nextInt(11) - 5, mob.getY(), mob.getZ() + mob.getRandom().nextInt(11) - 5, speedModifier); }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}
