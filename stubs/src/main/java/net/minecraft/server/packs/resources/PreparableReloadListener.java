// Stand-in for Minecraft's PreparableReloadListener (not the game): only what futurebackport calls.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * This runs at once on the caller's thread. The game's reload takes a barrier and executors
     * and returns a future.
     */
    void reload(ResourceManager manager);

    default String getName() { return getClass().getSimpleName(); }
}
