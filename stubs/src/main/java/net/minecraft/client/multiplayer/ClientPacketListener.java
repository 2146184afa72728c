// Stand-in for Minecraft's ClientPacketListener (not the game): only what futurebackport calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() { return recipeManager; }
}
