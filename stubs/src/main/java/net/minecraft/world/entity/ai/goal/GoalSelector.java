// Stand-in for Minecraft's GoalSelector (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Has no way to disable flags, unlike the game's selector and its setControlFlag.
 */
public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    /**
     * Returns a copy, so removing from it changes nothing; the game returns its live set.
     */
    public java.util.Set<WrappedGoal> getAvailableGoals() { return new java.util.LinkedHashSet<>(availableGoals); }
    public void removeAllGoals(Predicate<Goal> filter) {
        availableGoals.removeIf(wrapped -> {
            if (!filter.test(wrapped.getGoal())) return false;
            wrapped.stop();
            lockedFlags.values().remove(wrapped);
            return true;
        });
    }
    public void tick() {
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) if (wrapped.isRunning() && !wrapped.canContinueToUse()) wrapped.stop();
        lockedFlags.values().removeIf(w -> !w.isRunning());
        List<WrappedGoal> sorted = new ArrayList<>(availableGoals);
        sorted.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal wrapped : sorted) {
            if (wrapped.isRunning() || wrapped.getFlags().stream().anyMatch(f -> lockedFlags.containsKey(f) && !lockedFlags.get(f).canBeReplacedBy(wrapped)) || !wrapped.canUse()) continue;
            for (Goal.Flag flag : wrapped.getFlags()) {
                WrappedGoal old = lockedFlags.put(flag, wrapped);
                if (old != null) old.stop();
            }
            wrapped.start();
        }
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) if (wrapped.isRunning()) wrapped.tick();
    }
}
