// Stand-in for Minecraft's GhostRecipe (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import javax.annotation.Nullable;
import net.minecraft.world.item.crafting.RecipeHolder;

public class GhostRecipe {
    @Nullable private RecipeHolder<?> recipe;

    public void setRecipe(RecipeHolder<?> recipe) { this.recipe = recipe; }
    @Nullable public RecipeHolder<?> getRecipe() { return recipe; }
    public void clear() { recipe = null; }
}
