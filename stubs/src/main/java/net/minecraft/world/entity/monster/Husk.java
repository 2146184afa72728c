// Stand-in for Minecraft's Husk (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> type, Level level) { super(type, level); }

    @Override protected void doUnderWaterConversion() { convertToZombieType(EntityType.ZOMBIE); }
}
