// Stand-in for Minecraft's LightLayer (not the game): only what futurebackport calls.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
