/*
 * Checks that vanilla explorer maps become the mod's map items wherever they show up: carried in
 * an inventory, rolled from chest loot, or offered in a trade. It also checks that the camp chest
 * makes a map pointing at the nearest camp and that the cartography table takes the new maps.
 * mansionMap builds the vanilla woodland explorer map used by several tests. The map id links a
 * vanilla stack to its converted form.
 */
package dev.velvodex.futurebackport.wilderness.camps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.SkiesWildernessRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The explorer map jobs (WIL11-WIL13), in x 13600..13699. */
class ExplorerMapsTest extends SkiesWildernessRegion {
    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /** A vanilla woodland explorer map of a fresh map id. */
    private static ItemStack mansionMap() {
        // Scale 2, with tracking position and unlimited tracking, centred on x 13600, z 0; each
        // call allocates a new map id.
        ItemStack map = MapItem.create(LEVEL, 13600, 0, (byte) 2, true, true);
        // The decoration is stored under the key +, which WIL12 reads back from the camp map.
        MapItemSavedData.addTargetDecoration(map, new BlockPos(13600, 64, 0), "+", MapDecorationTypes.WOODLAND_MANSION);
        return map;
    }

    /** WIL11: a carried mansion map becomes a woodland mansion map with the same id; a plain filled map stays. */
    @Test
    void wil11CarriedMapsConvert() {
        ServerPlayer player = player(13600, 100, 0, ItemStack.EMPTY);
        ItemStack mansion = mansionMap();
        ItemStack plain = MapItem.create(LEVEL, 13600, 0, (byte) 2, true, true);
        // Slots 5 and 6 are not the default selected slot 0, so conversion must reach the whole
        // inventory, not only the held item.
        player.getInventory().setItem(5, mansion);
        player.getInventory().setItem(6, plain);
        ticks(20);
        ItemStack converted = player.getInventory().getItem(5);
        assertTrue(converted.is(CampsContent.map("woodland_mansion_map")));
        // Conversion keeps the map id, so the converted item still shows the same map data.
        assertEquals(mansion.get(DataComponents.MAP_ID), converted.get(DataComponents.MAP_ID));
        assertTrue(player.getInventory().getItem(6).is(Items.FILLED_MAP));
    }

    /** WIL12: the camp chest gives an abandoned camp map with a marker on the nearest camp, and nothing with no camp in range. */
    @Test
    void wil12CampMapPointsAtNearestCamp() {
        // The camp is placed at x 13640, z 160.
        LEVEL.placeStructure(ResourceKey.create(Registries.STRUCTURE, id("abandoned_camp")), new BlockPos(13640, 64, 160));
        // The chest loot is rolled 30 blocks west and 10 north of the camp.
        ItemStack map = loot("chests/abandoned_camp", new Vec3(13610, 64, 150)).getFirst();
        assertTrue(map.is(CampsContent.map("abandoned_camp_map")) && map.has(DataComponents.MAP_ID));
        MapDecorations.Entry marker = map.get(DataComponents.MAP_DECORATIONS).decorations().get("+");
        assertEquals(id("abandoned_camp"), BuiltInRegistries.MAP_DECORATION_TYPE.getKey(marker.type().value()));
        // The marker's x equals the camp's x, 13640.
        assertEquals(13640, marker.x());
        // From z 5000 the camp is about 4840 blocks away, out of range, and the loot must be
        // empty.
        assertTrue(loot("chests/abandoned_camp", new Vec3(13610, 64, 5000)).isEmpty());
    }

    /** WIL13: a treasure map from chest loot and a mansion map offered in a trade come out as explorer maps. */
    @Test
    void wil13VanillaMapsConvert() {
        LEVEL.placeStructure(ResourceKey.create(Registries.STRUCTURE, id("buried_treasure")), new BlockPos(13660, 60, 300));
        ItemStack treasure = loot("chests/shipwreck_map", new Vec3(13650, 64, 290)).getFirst();
        assertTrue(treasure.is(CampsContent.map("buried_treasure_map")) && treasure.has(DataComponents.MAP_ID));
        // A trade built directly: 5 emeralds for the mansion map, up to 12 uses, 5 experience and
        // a 0.2 price multiplier. The result is read straight after construction, so conversion
        // must already have happened.
        MerchantOffer offer = new MerchantOffer(new ItemCost(Items.EMERALD, 5), mansionMap(), 12, 5, 0.2F);
        assertTrue(offer.getResult().is(CampsContent.map("woodland_mansion_map")));
    }

    /** The cartography table's map slot takes an explorer map as a filled map, and still refuses paper. */
    @Test
    void cartographyTableTakesExplorerMaps() {
        ServerPlayer player = player(13680, 100, 0, ItemStack.EMPTY);
        CartographyTableMenu menu = new CartographyTableMenu(1, player.getInventory());
        menu.setCarried(new ItemStack(Items.PAPER));
        // A left click on slot 0, the map slot, with paper carried must leave the slot empty.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        // transmuteCopy moves the vanilla map's data onto the woodland mansion map item, count 1.
        menu.setCarried(mansionMap().transmuteCopy(CampsContent.map("woodland_mansion_map"), 1));
        menu.clicked(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.getSlot(0).getItem().is(CampsContent.map("woodland_mansion_map")));
    }
}
