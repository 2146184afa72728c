// Stand-in for Minecraft's LootContextParam (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/**
 * As a record, two parameters with the same name are equal here, unlike the game's class.
 */
public record LootContextParam<T>(ResourceLocation name) {}
