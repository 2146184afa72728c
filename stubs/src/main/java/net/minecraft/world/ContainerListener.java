// Stand-in for Minecraft's ContainerListener (not the game): only what futurebackport calls.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
