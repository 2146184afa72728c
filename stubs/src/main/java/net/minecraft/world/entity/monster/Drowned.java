// Stand-in for Minecraft's Drowned (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) { super(type, level); }

    @Override protected boolean convertsInWater() { return false; }
}
