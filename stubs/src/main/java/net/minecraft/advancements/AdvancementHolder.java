// Stand-in for Minecraft's AdvancementHolder (not the game): only what futurebackport calls.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
