// Stand-in for NeoForge's LootTableLoadEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LootTableLoadEvent extends Event implements ICancellableEvent {
    private final HolderLookup.Provider registries;
    private final ResourceLocation name;
    /**
     * The table is final and has no setter, so listeners cannot swap it. NeoForge's event provides
     * setTable for that.
     */
    private final LootTable table;

    public LootTableLoadEvent(HolderLookup.Provider registries, ResourceLocation name, LootTable table) {
        this.registries = registries;
        this.name = name;
        this.table = table;
    }

    public HolderLookup.Provider getRegistries() { return registries; }
    public ResourceLocation getName() { return name; }
    public LootTable getTable() { return table; }
}
