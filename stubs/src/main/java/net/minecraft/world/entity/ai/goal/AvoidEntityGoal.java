// Stand-in for Minecraft's AvoidEntityGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    private final double walkSpeedModifier;

    /**
     * sprintSpeedModifier is ignored here, unlike the game, which flees at that speed once the
     * threat is near.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() {
        return mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3, maxDist), LivingEntity::isAlive).stream().findFirst().map(threat -> {
            Vec3 away = mob.position().add(mob.position().subtract(threat.position()).normalize().scale(maxDist));
            return mob.getNavigation().moveTo(away.x, away.y, away.z, walkSpeedModifier);
        }).orElse(false);
    }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
}
