// Stand-in for Minecraft's FeatureFlag (not the game): only what futurebackport calls.
package net.minecraft.world.flag;

public final class FeatureFlag {
    final int mask;

    /**
     * An int mask here; the game uses a long.
     */
    FeatureFlag(int index) { this.mask = 1 << index; }
}
