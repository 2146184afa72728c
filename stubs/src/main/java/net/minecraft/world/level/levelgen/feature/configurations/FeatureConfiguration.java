// Stand-in for Minecraft's FeatureConfiguration (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
