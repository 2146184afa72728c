// Stand-in for Minecraft's PathNavigation (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Path path;
    protected double speedModifier;
    @Nullable private Vec3 goal;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    public Path createPath(Entity entity, int accuracy) { return new Path(List.of(), entity.blockPosition(), true); }
    /**
     * Always returns true and heads straight there; the game builds a path and returns false if
     * none exists.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        path = new Path(List.of(), BlockPos.containing(x, y, z), true);
        goal = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    @Nullable public Path getPath() { return path; }
    public boolean isDone() { return goal == null; }
    public void stop() { path = null; goal = null; }
    public void tick() {
        if (goal != null && mob.position().distanceToSqr(goal) < 0.25) stop();
        if (goal != null) mob.getMoveControl().setWantedPosition(goal.x, goal.y, goal.z, speedModifier);
    }
}
