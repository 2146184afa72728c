/*
 * Adds the bounce disc to abandoned mineshaft chest loot, for chests in the sulfur caves biome
 * only. On that table's load event it takes the third pool (index 2) and copies its entries into a
 * new list. It then appends a weight-10 disc entry guarded by a biome location check and writes
 * the list back through the accessor. A table with fewer than three pools is left unchanged.
 */
package dev.velvodex.futurebackport.chaos;

import dev.velvodex.futurebackport.skies.mixin.SkiesLootPoolAccessor;
import dev.velvodex.futurebackport.skies.mixin.SkiesLootTableAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public final class ChaosEvents {
    private ChaosEvents() {}

    @SubscribeEvent public static void mineshaftLoot(LootTableLoadEvent event) {
        if (!event.getName().equals(ResourceLocation.withDefaultNamespace("chests/abandoned_mineshaft"))) return;
        List<LootPool> pools = ((SkiesLootTableAccessor) event.getTable()).futurebackport$pools();
        if (pools.size() < 3) return;
        SkiesLootPoolAccessor railPool = (SkiesLootPoolAccessor) pools.get(2);
        ArrayList<LootPoolEntryContainer> entries = new ArrayList<>(railPool.futurebackport$entries());
        Holder.Reference<Biome> biome = event.getRegistries().lookupOrThrow(Registries.BIOME).getOrThrow(ChaosContent.SULFUR_CAVES);
        // Weight 10 counts against the weights of the other entries in the same pool; outside the
        // biome the condition fails and the entry is skipped.
        entries.add(LootItem.lootTableItem(ChaosContent.BOUNCE_DISC.get()).setWeight(10)
                .when(LocationCheck.checkLocation(LocationPredicate.Builder.inBiome(biome))).build());
        railPool.futurebackport$entries(entries);
    }
}
