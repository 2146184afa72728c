// Stand-in for Minecraft's SupportType (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

public enum SupportType {
    /**
     * This stub has only the constants, while each Minecraft constant also implements
     * isSupporting.
     */
    FULL, CENTER, RIGID
}
