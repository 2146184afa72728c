// Stand-in for Minecraft's Goat (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }
    /**
     * Always false here; Minecraft's goat eats wheat.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
}
