// Stand-in for Minecraft's Pack (not the game): only what futurebackport calls.
package net.minecraft.server.packs.repository;

public class Pack {
    public enum Position {
        TOP, BOTTOM
    }
}
