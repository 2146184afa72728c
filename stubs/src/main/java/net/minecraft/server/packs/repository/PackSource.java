// Stand-in for Minecraft's PackSource (not the game): only what futurebackport calls.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource DEFAULT = () -> true;
    PackSource BUILT_IN = () -> true;
    PackSource FEATURE = () -> false;
    PackSource WORLD = () -> true;
    PackSource SERVER = () -> true;

    boolean shouldAddAutomatically();
}
