// Stand-in for Minecraft's Ghast (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly, whereas the game's Ghast is a FlyingMob.
 */
public class Ghast extends Mob implements Enemy {
    public Ghast(EntityType<? extends Ghast> type, Level level) { super(type, level); }

    @Override protected double getDefaultGravity() { return 0.0D; }
}
