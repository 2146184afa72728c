// Stand-in for Minecraft's AbstractIllager (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends Monster directly, whereas the game's illagers sit under Raider and PatrollingMonster.
 */
public abstract class AbstractIllager extends Monster {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }
}
