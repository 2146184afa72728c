// Stand-in for Minecraft's CraftingRecipe (not the game): only what futurebackport calls.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    CraftingBookCategory category();

    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
