/*
 * Registers NeoForge event handlers that replace the cartographer's level 1 to 5 trades and the
 * wandering trader's generic and rare trades with catalog groups. fillWandering fills a wandering
 * trader's offers by random draws from one catalog group and two tiers of the vanilla
 * wandering-trader table.
 */
package dev.velvodex.futurebackport.trading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public final class TradingContent {
    private TradingContent() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.register(TradingContent.class);
    }

    /**
     * HIGHEST priority runs these handlers before lower-priority listeners, so their additions
     * land after the catalog trades and are not removed here.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void cartographer(VillagerTradesEvent event) {
        if (event.getType() != VillagerProfession.CARTOGRAPHER) return;
        for (int level = 1; level <= 5; level++) {
            // Each of levels 1 to 5 is assumed to have a list in the event map.
            List<VillagerTrades.ItemListing> trades = event.getTrades().get(level);
            // Removal runs before adding, and it also matches catalog Offers, so firing the event
            // again does not duplicate the catalog trades.
            trades.removeIf(TradingContent::nativeTrade);
            trades.addAll(TradeCatalog.group("cartographer/level_" + level));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void wandering(WandererTradesEvent event) {
        event.getGenericTrades().removeIf(TradingContent::nativeTrade);
        event.getGenericTrades().addAll(TradeCatalog.group("wandering_trader/common"));
        event.getRareTrades().removeIf(TradingContent::nativeTrade);
        event.getRareTrades().addAll(TradeCatalog.group("wandering_trader/uncommon"));
    }

    /**
     * Matches catalog Offers and any class whose name marks it as nested in VillagerTrades.
     * Listings from any other class survive the replacement.
     */
    private static boolean nativeTrade(VillagerTrades.ItemListing listing) {
        return listing instanceof TradeCatalog.Offer
                || listing.getClass().getName().startsWith(
                        "net.minecraft.world.entity.npc.VillagerTrades$");
    }

    /**
     * Adds up to 2 catalog "buying" offers, then up to 2 from tier 2 and up to 5 from tier 1 of
     * the vanilla table. A missing tier is treated as empty.
     */
    public static void fillWandering(WanderingTrader trader, MerchantOffers offers) {
        select(trader, offers, TradeCatalog.group("wandering_trader/buying"), 2);
        select(trader, offers, Arrays.asList(VillagerTrades.WANDERING_TRADER_TRADES
                .getOrDefault(2, new VillagerTrades.ItemListing[0])), 2);
        select(trader, offers, Arrays.asList(VillagerTrades.WANDERING_TRADER_TRADES
                .getOrDefault(1, new VillagerTrades.ItemListing[0])), 5);
    }

    private static void select(WanderingTrader trader, MerchantOffers offers,
            List<VillagerTrades.ItemListing> source, int amount) {
        List<VillagerTrades.ItemListing> remaining = new ArrayList<>(source);
        // Counting from the current size makes amount a number of new offers, not a total.
        int start = offers.size();
        while (!remaining.isEmpty() && offers.size() < start + amount) {
            // Draws without replacement, so no listing is tried twice. A null offer uses up its
            // listing without counting, which can leave fewer than amount offers once the source
            // runs out.
            var listing = remaining.remove(trader.getRandom().nextInt(remaining.size()));
            var offer = listing.getOffer(trader, trader.getRandom());
            if (offer != null) {
                offers.add(offer);
            }
        }
    }
}
