// Stand-in for Minecraft's BannerPattern (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {
}
