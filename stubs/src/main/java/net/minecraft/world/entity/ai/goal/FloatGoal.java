// Stand-in for Minecraft's FloatGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.JUMP)); }

    /**
     * The game also requires water deeper than the mob's jump threshold.
     */
    @Override public boolean canUse() { return mob.isInWater() || mob.isInLava(); }
    @Override public void tick() { mob.getJumpControl().jump(); }
}
