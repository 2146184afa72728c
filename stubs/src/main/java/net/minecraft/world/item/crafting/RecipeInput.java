// Stand-in for Minecraft's RecipeInput (not the game): only what futurebackport calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
