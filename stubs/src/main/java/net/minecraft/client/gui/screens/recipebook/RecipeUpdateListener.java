// Stand-in for Minecraft's RecipeUpdateListener (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

public interface RecipeUpdateListener {
    RecipeBookComponent getRecipeBookComponent();
}
