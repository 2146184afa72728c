// Stand-in for Minecraft's TargetGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    protected TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
    protected boolean canAttack(LivingEntity target) { return target != mob && mob.canAttack(target) && (!mustSee || mob.getSensing().hasLineOfSight(target)); }
    /**
     * Drops a target out of sight at once, where the game waits some ticks first.
     */
    @Override public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && canAttack(target) && mob.distanceToSqr(target) <= getFollowDistance() * getFollowDistance();
    }
    @Override public void stop() { mob.setTarget(null); }
}
