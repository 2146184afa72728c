// Stand-in for Minecraft's SimplePreparableReloadListener (not the game): only what futurebackport calls.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    /**
     * Runs both inline; the game prepares on worker threads.
     */
    @Override
    public void reload(ResourceManager manager) { apply(prepare(manager, ProfilerFiller.EMPTY), manager, ProfilerFiller.EMPTY); }
}
