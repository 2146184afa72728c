// Stand-in for Minecraft's BreedGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    protected Animal partner;
    private final double speedModifier;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) { this.animal = animal; this.speedModifier = speedModifier; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

    @Override public boolean canUse() {
        partner = !animal.isInLove() ? null : animal.level().getEntitiesOfClass(Animal.class, animal.getBoundingBox().inflate(8), animal::canMate).stream()
                .min(Comparator.comparingDouble(a -> a.distanceToSqr(animal))).orElse(null);
        return partner != null;
    }
    @Override public boolean canContinueToUse() { return partner.isAlive() && partner.isInLove() && loveTime < 60; }
    @Override public void stop() { partner = null; loveTime = 0; }
    @Override public void tick() {
        animal.getLookControl().setLookAt(partner);
        animal.getNavigation().moveTo(partner, speedModifier);
        // The game compares loveTime with adjustedTickDelay(60) rather than a flat 60, so its goal
        // can breed after fewer calls to tick.
        if (++loveTime >= 60 && animal.distanceToSqr(partner) < 9 && animal.level() instanceof ServerLevel server) animal.spawnChildFromBreeding(server, partner);
    }
}
