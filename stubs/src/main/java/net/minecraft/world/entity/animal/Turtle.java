// Stand-in for Minecraft's Turtle (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    public Turtle(EntityType<? extends Turtle> type, Level level) { super(type, level); }
    /**
     * Always false here; Minecraft's turtle eats seagrass.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
}
