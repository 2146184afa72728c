// Stand-in for Minecraft's MapPostProcessing (not the game): only what futurebackport calls.
package net.minecraft.world.item.component;

public enum MapPostProcessing {
    LOCK,
    SCALE
}
