// Stand-in for Minecraft's Armadillo (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.armadillo;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Armadillo extends Animal {
    private boolean scared;

    public Armadillo(EntityType<? extends Armadillo> type, Level level) { super(type, level); }
    /**
     * Always false here; Minecraft's armadillo eats spider eyes.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
    public void rollUp() { scared = true; }
    public void rollOut() { scared = false; }
    public boolean isScared() { return scared; }
}
