// Stand-in for Minecraft's ResourceManagerReloadListener (not the game): only what futurebackport calls.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
