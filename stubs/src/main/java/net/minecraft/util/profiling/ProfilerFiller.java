// Stand-in for Minecraft's ProfilerFiller (not the game): only what futurebackport calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    default void push(String name) {
    }

    default void pop() {
    }
}
