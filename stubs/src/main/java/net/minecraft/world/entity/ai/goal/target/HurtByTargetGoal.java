// Stand-in for Minecraft's HurtByTargetGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertSameType;
    private int timestamp;

    /**
     * toIgnoreDamage is ignored, as is toIgnoreAlert below; the game skips attackers and allies of
     * those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); setFlags(EnumSet.of(Flag.TARGET)); }

    @Override public boolean canUse() { return mob.getLastHurtByMobTimestamp() != timestamp && mob.getLastHurtByMob() != null && canAttack(mob.getLastHurtByMob()); }
    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) { alertSameType = true; return this; }
    @Override public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(getFollowDistance(), 10, getFollowDistance()),
                other -> other != mob && other.getTarget() == null).forEach(other -> other.setTarget(mob.getTarget()));
    }
}
