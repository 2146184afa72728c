// Stand-in for Minecraft's ReloadableServerRegistries (not the game): only what futurebackport calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    /** The loot tables read from the data packs at start, after LootTableLoadEvent; an unknown id is the empty table. */
    public static class Holder {
        public final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
    }
}
