// Stand-in for Minecraft's CraftingBookCategory (not the game): only what futurebackport calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC
}
