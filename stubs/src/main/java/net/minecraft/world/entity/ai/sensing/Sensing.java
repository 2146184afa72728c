// Stand-in for Minecraft's Sensing (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    /**
     * Checks on every call, where the game caches results each tick.
     */
    public boolean hasLineOfSight(Entity entity) { return mob.hasLineOfSight(entity); }
}
