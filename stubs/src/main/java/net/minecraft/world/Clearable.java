// Stand-in for Minecraft's Clearable (not the game): only what futurebackport calls.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
