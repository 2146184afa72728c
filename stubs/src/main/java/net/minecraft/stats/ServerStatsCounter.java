// Stand-in for Minecraft's ServerStatsCounter (not the game): a player's stat values, kept in memory.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    /**
     * Overflow wraps here; the game caps at Integer.MAX_VALUE.
     */
    public void increment(Player player, Stat<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }
}
