// Stand-in for Minecraft's Zoglin (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's brain and attacks.
 */
public class Zoglin extends Monster {
    public Zoglin(EntityType<? extends Zoglin> type, Level level) { super(type, level); }
}
