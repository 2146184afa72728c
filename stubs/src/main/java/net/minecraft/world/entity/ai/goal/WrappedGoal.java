// Stand-in for Minecraft's WrappedGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean canBeReplacedBy(WrappedGoal other) { return isInterruptable() && other.getPriority() < priority; }
    @Override public boolean canUse() { return goal.canUse(); }
    @Override public boolean canContinueToUse() { return goal.canContinueToUse(); }
    @Override public boolean isInterruptable() { return goal.isInterruptable(); }
    @Override public void start() { if (!running) { running = true; goal.start(); } }
    @Override public void stop() { if (running) { running = false; goal.stop(); } }
    /**
     * requiresUpdateEveryTick is not passed to the wrapped goal, so it stays false here, unlike
     * the game.
     */
    @Override public void tick() { goal.tick(); }
    @Override public EnumSet<Flag> getFlags() { return goal.getFlags(); }
    public boolean isRunning() { return running; }
    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
}
