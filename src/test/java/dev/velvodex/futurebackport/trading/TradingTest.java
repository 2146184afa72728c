/*
 * Checks that trade events swap the cartographer's and the wandering trader's vanilla listings for
 * the catalog's, and that those listings build the offers expected, all in JobTest's shared LEVEL.
 * ids rejects any pool that still holds a vanilla listing and then returns the catalog's offer ids
 * in order. results rolls every listing of a wandering pool once against a trader, giving the
 * items that pool can produce. The tests compare a new trader's drawn offers with those pools,
 * then call the map, potion and enchanted-sword listings directly with a set-up villager.
 */
package dev.velvodex.futurebackport.trading;

import static net.minecraft.world.entity.npc.VillagerProfession.CARTOGRAPHER;
import static net.minecraft.world.entity.npc.VillagerTrades.WANDERING_TRADER_TRADES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;

/** The trading jobs, in x 8300..8599 of the overworld. */
class TradingTest extends JobTest {
    /** The catalog's listings in a pool that has no vanilla ones left (other areas add theirs after). */
    private static List<String> ids(VillagerTrades.ItemListing[] listings) {
        // Vanilla listings are nested classes of VillagerTrades, so their class names start with
        // "VillagerTrades$"; one left in the pool fails here. Listings other areas add are let
        // through but filtered out of the ids.
        assertTrue(Arrays.stream(listings).noneMatch(listing -> listing.getClass().getName().startsWith("net.minecraft.world.entity.npc.VillagerTrades$")));
        return Arrays.stream(listings).filter(TradeCatalog.Offer.class::isInstance).map(listing -> ((TradeCatalog.Offer) listing).id()).toList();
    }

    /** TRD1: the trade events replace the cartographer's and wandering trader's trades with the catalog's groups. */
    @Test
    void catalogReplacesTradePools() {
        // Cartographer level 1 must hold exactly these two catalog ids, in this order.
        assertEquals(List.of("cartographer_buy_paper", "cartographer_sell_map"), ids(VillagerTrades.TRADES.get(CARTOGRAPHER).get(1)));
        assertEquals(6, ids(WANDERING_TRADER_TRADES.get(1)).size());
        // Wandering pool 2 holds the three rare listings, in this order; pool 1 holds six.
        assertEquals(List.of("wandering_enchanted_iron_sword", "wandering_awkward_potion", "wandering_pufferfish_bucket"), ids(WANDERING_TRADER_TRADES.get(2)));
    }

    private static List<Item> results(WanderingTrader trader, int pool) {
        // Each listing is rolled once with the level's random source; a listing that gives null
        // adds nothing.
        return Arrays.stream(WANDERING_TRADER_TRADES.get(pool)).map(listing -> listing.getOffer(trader, LEVEL.getRandom()))
                .filter(Objects::nonNull).map(offer -> offer.getResult().getItem()).toList();
    }

    /** TRD2: a new wandering trader offers 2 buying trades, then 2 rare and 5 different common ones. */
    @Test
    void wanderingTraderDrawsNineOffersInOrder() {
        WanderingTrader trader = EntityType.WANDERING_TRADER.create(LEVEL);
        // The trader is created but not spawned, and getOffers builds its offers on this first
        // call.
        List<MerchantOffer> offers = trader.getOffers();
        // Nine offers: two the trader buys (paid in emeralds), two from pool 2 and five from pool
        // 1, in that order.
        assertEquals(9, offers.size());
        assertTrue(offers.subList(0, 2).stream().allMatch(offer -> offer.getResult().is(Items.EMERALD)));
        assertTrue(offers.subList(2, 4).stream().allMatch(offer -> results(trader, 2).contains(offer.getResult().getItem())));
        assertTrue(offers.subList(4, 9).stream().allMatch(offer -> results(trader, 1).contains(offer.getResult().getItem())));
        // The five common offers must all be different items.
        assertEquals(5, offers.subList(4, 9).stream().map(offer -> offer.getResult().getItem()).distinct().count());
        // The water bottle is bought only with its potion contents.
        assertEquals(new PotionContents(Potions.WATER), offers.stream().filter(offer -> offer.getItemCostA().item().value() == Items.POTION)
                .findFirst().orElseThrow().getItemCostA().components().asMap().get(DataComponents.POTION_CONTENTS));
    }

    /** TRD3: a desert cartographer's map finds the tagged structure, a plains one gets none; potion and enchanted offers. */
    @Test
    void catalogListingsBuildTheirOffers() {
        // The second listing of cartographer level 2.
        VillagerTrades.ItemListing map = VillagerTrades.TRADES.get(CARTOGRAPHER).get(2)[1];
        Villager villager = EntityType.VILLAGER.create(LEVEL);
        villager.moveTo(8310, 64, 8300);
        villager.setVillagerData(new VillagerData(BuiltInRegistries.VILLAGER_TYPE.get(mc("desert")), CARTOGRAPHER, 2));
        // No desert pyramid has been placed yet, so the map listing gives no offer.
        assertNull(map.getOffer(villager, LEVEL.getRandom()));
        LEVEL.placeStructure(ResourceKey.create(Registries.STRUCTURE, mc("desert_pyramid")), new BlockPos(8500, 64, 8500));
        MerchantOffer offer = map.getOffer(villager, LEVEL.getRandom());
        var target = offer.getResult().get(DataComponents.MAP_DECORATIONS).decorations().get("+");
        assertTrue(offer.getResult().has(DataComponents.MAP_ID) && target.type().is(mc("desert_pyramid")));
        // The "+" marker sits at the pyramid's 8500, 8500; the map costs 12 emeralds plus a
        // compass.
        assertEquals(List.of(8500.0, 8500.0, 12.0), List.of(target.x(), target.z(), (double) offer.getItemCostA().count()));
        assertEquals(Items.COMPASS, offer.getItemCostB().orElseThrow().item().value());
        assertEquals("desert_pyramid_map", BuiltInRegistries.ITEM.getKey(offer.getResult().getItem()).getPath());
        villager.setVillagerData(new VillagerData(BuiltInRegistries.VILLAGER_TYPE.get(mc("plains")), CARTOGRAPHER, 2));
        // A plains cartographer at level 2 gets no map offer from the same listing.
        assertNull(map.getOffer(villager, LEVEL.getRandom()));
        // The second rare listing makes an awkward potion.
        MerchantOffer potion = WANDERING_TRADER_TRADES.get(2)[1].getOffer(villager, LEVEL.getRandom());
        assertEquals(new PotionContents(Potions.AWKWARD), potion.getResult().get(DataComponents.POTION_CONTENTS));
        // Its 5..19 enchanting levels are added to the sword's 1 emerald price.
        MerchantOffer sword = WANDERING_TRADER_TRADES.get(2)[0].getOffer(villager, LEVEL.getRandom());
        // 1 emerald plus 5 to 19 levels gives a price from 6 to 20.
        assertTrue(sword.getResult().isEnchanted() && sword.getItemCostA().count() >= 6 && sword.getItemCostA().count() <= 20);
    }
}
