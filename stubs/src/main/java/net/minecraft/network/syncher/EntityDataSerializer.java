// Stand-in for Minecraft's EntityDataSerializer (not the game): only what futurebackport calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
