// Stand-in for Minecraft's DefaultedRegistry (not the game): only what futurebackport calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
