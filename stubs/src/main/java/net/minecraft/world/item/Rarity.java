// Stand-in for Minecraft's Rarity (not the game): only what futurebackport calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
