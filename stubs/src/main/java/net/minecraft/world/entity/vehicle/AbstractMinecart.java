// Stand-in for Minecraft's AbstractMinecart (not the game): only what futurebackport calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Never moves along rails here, unlike the game's minecarts.
 */
public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }

    @Override public boolean canBeCollidedWith() { return true; }
    @Override public boolean isPushable() { return true; }
}
