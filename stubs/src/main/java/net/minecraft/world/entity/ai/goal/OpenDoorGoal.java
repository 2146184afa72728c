// Stand-in for Minecraft's OpenDoorGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Never opens or closes doors, unlike the game.
 */
public class OpenDoorGoal extends Goal {
    protected final Mob mob;

    public OpenDoorGoal(Mob mob, boolean closeDoor) { this.mob = mob; }

    @Override public boolean canUse() { return mob.horizontalCollision && !mob.getNavigation().isDone(); }
}
