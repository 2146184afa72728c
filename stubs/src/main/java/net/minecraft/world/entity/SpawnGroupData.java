// Stand-in for Minecraft's SpawnGroupData (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
