// Stand-in for Minecraft's DeltaTracker (not the game): only what futurebackport calls.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /**
     * runsNormally is ignored, so the same fixed partial tick comes back either way.
     */
    static DeltaTracker of(float partialTick) { return runsNormally -> partialTick; }
}
