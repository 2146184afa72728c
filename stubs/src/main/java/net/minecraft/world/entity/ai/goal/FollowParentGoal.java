// Stand-in for Minecraft's FollowParentGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) { this.animal = animal; this.speedModifier = speedModifier; }

    @Override public boolean canUse() {
        parent = animal.getAge() >= 0 ? null : animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8, 4, 8), o -> o.getAge() >= 0).stream()
                .min(Comparator.comparingDouble(a -> a.distanceToSqr(animal))).orElse(null);
        return parent != null && animal.distanceToSqr(parent) >= 9;
    }
    @Override public boolean canContinueToUse() { return animal.getAge() < 0 && parent.isAlive() && animal.distanceToSqr(parent) >= 9 && animal.distanceToSqr(parent) <= 256; }
    /**
     * Repaths every tick, where the game repaths only every ten ticks.
     */
    @Override public void tick() { animal.getNavigation().moveTo(parent, speedModifier); }
}
