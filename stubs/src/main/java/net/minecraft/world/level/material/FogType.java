// Stand-in for Minecraft's FogType (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
