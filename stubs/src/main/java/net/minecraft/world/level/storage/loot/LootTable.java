// Stand-in for Minecraft's LootTable (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) { this.pools = new ArrayList<>(pools); }

    public void addPool(LootPool pool) { pools.add(pool); }
}
