package dev.velvodex.futurebackport.trading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The trading jobs, run in x 8300..8399 of the overworld. */
class TradingTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;

    /** The catalog's listings in the pool; the vanilla ones are gone (other areas may add theirs after). */
    private static List<String> ids(VillagerTrades.ItemListing[] listings) {
        assertTrue(Arrays.stream(listings).noneMatch(listing -> listing.getClass().getName().startsWith("net.minecraft.world.entity.npc.VillagerTrades$")));
        return Arrays.stream(listings).filter(TradeCatalog.Offer.class::isInstance).map(listing -> ((TradeCatalog.Offer) listing).id()).toList();
    }

    /** TRD1: the trade events replace the cartographer's levels and the wandering trader's pools with the catalog's groups. */
    @Test
    void catalogReplacesTradePools() {
        assertEquals(List.of("cartographer_buy_paper", "cartographer_sell_map"), ids(VillagerTrades.TRADES.get(VillagerProfession.CARTOGRAPHER).get(1)));
        assertEquals(List.of("cartographer_sell_compass"), ids(VillagerTrades.TRADES.get(VillagerProfession.CARTOGRAPHER).get(5)));
        assertEquals(6, ids(VillagerTrades.WANDERING_TRADER_TRADES.get(1)).size());
        assertEquals(List.of("wandering_enchanted_iron_sword", "wandering_awkward_potion", "wandering_pufferfish_bucket"),
                ids(VillagerTrades.WANDERING_TRADER_TRADES.get(2)));
    }

    private static List<Item> results(WanderingTrader trader, int pool) {
        return Arrays.stream(VillagerTrades.WANDERING_TRADER_TRADES.get(pool)).map(listing -> listing.getOffer(trader, LEVEL.getRandom()))
                .filter(java.util.Objects::nonNull).map(offer -> offer.getResult().getItem()).toList();
    }

    /** TRD2: a new wandering trader offers 2 buying trades, then 2 uncommon and 5 common ones, each drawn once. */
    @Test
    void wanderingTraderDrawsNineOffersInOrder() {
        WanderingTrader trader = EntityType.WANDERING_TRADER.create(LEVEL);
        trader.moveTo(8300, 64, 8300);
        List<MerchantOffer> offers = trader.getOffers();
        assertEquals(9, offers.size());
        assertTrue(offers.subList(0, 2).stream().allMatch(offer -> offer.getResult().is(Items.EMERALD)));
        assertTrue(offers.subList(2, 4).stream().allMatch(offer -> results(trader, 2).contains(offer.getResult().getItem())));
        assertTrue(offers.subList(4, 9).stream().allMatch(offer -> results(trader, 1).contains(offer.getResult().getItem())));
        assertEquals(5, offers.subList(4, 9).stream().map(offer -> offer.getResult().getItem()).distinct().count());
        // The water bottle is bought only with its potion contents; the enchanted sword costs its enchanting level more.
        MerchantOffer water = offers.stream().filter(offer -> offer.getItemCostA().item().value() == Items.POTION).findFirst().orElseThrow();
        assertEquals(new PotionContents(Potions.WATER), water.getItemCostA().components().asMap().get(DataComponents.POTION_CONTENTS));
        offers.stream().filter(offer -> offer.getResult().is(Items.IRON_SWORD)).forEach(offer -> {
            assertTrue(offer.getResult().isEnchanted());
            assertTrue(offer.getItemCostA().count() >= 6 && offer.getItemCostA().count() <= 20);
        });
    }

    /** TRD3: a desert cartographer's map offer leads to the tagged structure nearby; other villager types, and no structure in reach, get no offer. */
    @Test
    void explorationMapOfferFindsTaggedStructure() {
        VillagerTrades.ItemListing map = VillagerTrades.TRADES.get(VillagerProfession.CARTOGRAPHER).get(2)[1];
        Villager villager = EntityType.VILLAGER.create(LEVEL);
        villager.moveTo(8310, 64, 8300);
        assertNull(map.getOffer(villager, LEVEL.getRandom()));
        villager.setVillagerData(new VillagerData(BuiltInRegistries.VILLAGER_TYPE.get(ResourceLocation.withDefaultNamespace("desert")),
                VillagerProfession.CARTOGRAPHER, 2));
        assertNull(map.getOffer(villager, LEVEL.getRandom()));
        BlockPos pyramid = new BlockPos(8500, 64, 8500);
        LEVEL.placeStructure(ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("desert_pyramid")), pyramid);
        MerchantOffer offer = map.getOffer(villager, LEVEL.getRandom());
        assertTrue(offer.getResult().is(Items.FILLED_MAP) && offer.getResult().has(DataComponents.MAP_ID));
        var target = offer.getResult().get(DataComponents.MAP_DECORATIONS).decorations().get("+");
        assertEquals(List.of(8500.0, 8500.0), List.of(target.x(), target.z()));
        assertTrue(target.type().is(ResourceLocation.withDefaultNamespace("desert_pyramid")));
        assertEquals(12, offer.getItemCostA().count());
        assertTrue(offer.getItemCostB().orElseThrow().item().value() == Items.COMPASS);
        assertNull(map.getOffer(EntityType.WANDERING_TRADER.create(LEVEL), LEVEL.getRandom()));
        // A potion offer carries its potion.
        MerchantOffer potion = VillagerTrades.WANDERING_TRADER_TRADES.get(2)[1].getOffer(villager, LEVEL.getRandom());
        assertEquals(new PotionContents(Potions.AWKWARD), potion.getResult().get(DataComponents.POTION_CONTENTS));
    }
}
