// Stand-in for Minecraft's LookAtPlayerGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean canUse() {
        if (mob.getRandom().nextFloat() >= 0.02F) return false;
        // Unlike the game, the mob's current target is not preferred; the nearest match is always
        // taken.
        lookAt = mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(lookDistance, 3, lookDistance), e -> e != mob).stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(mob))).orElse(null);
        return lookAt != null;
    }
    @Override public boolean canContinueToUse() { return lookAt.isAlive() && mob.distanceToSqr(lookAt) <= lookDistance * lookDistance && lookTime > 0; }
    @Override public void start() { lookTime = 40 + mob.getRandom().nextInt(40); }
    @Override public void tick() { mob.getLookControl().setLookAt(lookAt); lookTime--; }
}
