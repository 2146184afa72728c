// Stand-in for Minecraft's RecipeBookCategories (not the game): only what futurebackport calls.
package net.minecraft.client;

/**
 * Holds only the game's crafting categories; the furnace, smoker, blast furnace, stonecutter,
 * smithing and campfire categories are absent.
 */
public enum RecipeBookCategories {
    CRAFTING_SEARCH, CRAFTING_BUILDING_BLOCKS, CRAFTING_REDSTONE, CRAFTING_EQUIPMENT, CRAFTING_MISC
}
