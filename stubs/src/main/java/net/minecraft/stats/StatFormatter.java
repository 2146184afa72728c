// Stand-in for Minecraft's StatFormatter (not the game): only what futurebackport calls.
package net.minecraft.stats;

public interface StatFormatter {
    /**
     * No digit grouping here, unlike the game.
     */
    StatFormatter DEFAULT = value -> String.valueOf(value);

    String format(int value);
}
