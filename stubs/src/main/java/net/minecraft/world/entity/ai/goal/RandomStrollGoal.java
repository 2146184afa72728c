// Stand-in for Minecraft's RandomStrollGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;
    private Vec3 target;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() {
        // The game also skips this roll while the mob's no-action time is at least 100.
        if (mob.isVehicle() || mob.getRandom().nextInt(reducedTickDelay(interval)) != 0) return false;
        target = getPosition();
        return target != null;
    }
    /** A spot within 10 blocks; as the game's land positions, only one with something to stand on (mobs fall). */
    @Nullable protected Vec3 getPosition() {
        Vec3 spot = randomSpot();
        BlockPos below = BlockPos.containing(spot).below();
        return !mob.level().getBlockState(below).getCollisionShape(mob.level(), below).isEmpty() ? spot : null;
    }
    /** A spot up to 10 blocks away on each side, at the mob's height (the stand-in's mobs do not path up or down). */
    protected Vec3 randomSpot() {
        return new Vec3(mob.getX() + mob.getRandom().nextInt(21) - 10, mob.getY(), mob.getZ() + mob.getRandom().nextInt(21) - 10);
    }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone() && !mob.isVehicle(); }
    @Override public void start() { mob.getNavigation().moveTo(target.x, target.y, target.z, speedModifier); }
    @Override public void stop() { mob.getNavigation().stop(); }
}
