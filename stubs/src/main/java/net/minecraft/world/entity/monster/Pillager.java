// Stand-in for Minecraft's Pillager (not the game): an illager the mod's join handler sees.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Has no crossbow attack or inventory, unlike the game's Pillager.
 */
public class Pillager extends AbstractIllager {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }
}
