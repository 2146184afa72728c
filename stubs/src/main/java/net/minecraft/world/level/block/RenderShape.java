// Stand-in for Minecraft's RenderShape (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
