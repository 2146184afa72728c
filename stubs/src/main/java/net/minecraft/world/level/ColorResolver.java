// Stand-in for Minecraft's ColorResolver (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import net.minecraft.world.level.biome.Biome;

@FunctionalInterface
public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
