// Stand-in for Minecraft's PathType (not the game): only what futurebackport calls.
package net.minecraft.world.level.pathfinder;

public enum PathType { POWDER_SNOW, DANGER_POWDER_SNOW }
