// Stand-in for Minecraft's PushReaction (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
