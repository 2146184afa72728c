// Stand-in for Minecraft's Enchantment (not the game): only what futurebackport calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentMap;

public record Enchantment(int maxLevel, DataComponentMap effects) {}
