/*
 * Adds three wandering trader offers through a game-bus listener. Each offer is built by sell: a
 * fixed stack for emeralds, with limited uses, 1 xp and a 0.05 price multiplier.
 */
package dev.velvodex.futurebackport.wilderness;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public final class WildernessEvents {
    public static void register() {
        NeoForge.EVENT_BUS.addListener(WildernessEvents::trades);
    }

    /**
     * The listing ignores the trader and the random source, so every offer is identical; for
     * example, sell(sapling, 1, 5, 8) sells one sapling for 5 emeralds, 8 times.
     */
    private static VillagerTrades.ItemListing sell(ItemLike item, int count, int price, int uses) {
        return (entity, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, price), new ItemStack(item, count), uses, 1, 0.05f);
    }

    private static void trades(WandererTradesEvent event) {
        event.getGenericTrades().add(sell(WildernessContent.POPLAR_SAPLING.get(), 1, 5, 8));
        event.getGenericTrades().add(sell(WildernessContent.SHELF_MUSHROOM.get(), 1, 1, 12));
        // Looks up poplar_log by id in BLOCK_ENTRIES each time the event fires, so that id must be
        // registered.
        event.getRareTrades().add(sell(ContentRegistry.BLOCK_ENTRIES.get("poplar_log").get(), 8, 1, 4));
    }
}
