// Stand-in for Minecraft's Hoglin (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Hoglin extends Animal {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) { super(type, level); }
    /**
     * Always false; the game accepts crimson fungus.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
}
