/*
 * Drives a mob holding a spear through repeated charges against its target: it faces the target,
 * holds the spear in use so SpearCombat.charge runs each tick, and lets go once the charge window
 * has passed. A 20-tick recovery follows before the next charge. While charging it closes in on
 * the target, or backs off when closer than 1.5 blocks. The goal claims both movement and looking.
 */
package dev.velvodex.futurebackport.mayhem;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public final class SpearMobGoal extends Goal {
    private final PathfinderMob mob;
    /**
     * Ticks left before the next charge may start; only counted down while a target exists.
     */
    private int recovery;

    public SpearMobGoal(PathfinderMob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Runs only while the main hand holds a spear and the target is alive.
        return mob.getMainHandItem().getItem() instanceof SpearItem && mob.getTarget() != null
                && mob.getTarget().isAlive();
    }

    @Override
    public void stop() {
        // Ends the item use and clears the charge state, so a later charge starts with no leftover
        // hits or cooldowns.
        mob.stopUsingItem();
        SpearCombat.stop(mob);
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.getLookControl().setLookAt(target, 40.0f, 40.0f);
        if (recovery > 0) {
            recovery--;
            return;
        }
        SpearItem spear = (SpearItem) mob.getMainHandItem().getItem();
        if (!mob.isUsingItem()) mob.startUsingItem(InteractionHand.MAIN_HAND);
        // After delay plus damage ticks no hit can land, so the use is dropped. Example: for
        // wooden that is after tick 315.
        if (mob.getTicksUsingItem() > spear.stats().delayTicks + spear.stats().damageTicks) {
            mob.stopUsingItem();
            recovery = 20;
            return;
        }
        double distance = mob.distanceToSqr(target);
        // The distance is squared, so 2.25 means within 1.5 blocks. The mob then paths to a point
        // 3 blocks away from the target, on the far side from it, to gain running room. Riding
        // mobs skip the retreat.
        if (distance < 2.25D && !mob.isPassenger()) {
            Vec3 retreat = mob.position().subtract(target.position()).normalize().scale(3.0D).add(mob.position());
            mob.getNavigation().moveTo(retreat.x, retreat.y, retreat.z, 1.1D);
        } else {
            mob.getNavigation().moveTo(target, 1.2D);
        }
    }
}
