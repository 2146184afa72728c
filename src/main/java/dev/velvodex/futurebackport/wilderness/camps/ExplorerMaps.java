/*
 * Swaps vanilla filled maps that carry a known structure marker for the matching explorer map
 * item, keeping count and components. convert is used by the loot and trade mixins and by a
 * once-per-second scan of each player's inventory on the server. filledMap lets a check for the
 * vanilla filled map also accept explorer maps.
 */
package dev.velvodex.futurebackport.wilderness.camps;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class ExplorerMaps {
    // Decoration type path -> explorer map item id
    private static final Map<String, String> MARKERS = Map.ofEntries(
            Map.entry("abandoned_camp", "abandoned_camp_map"),
            Map.entry("ancient_city", "buried_ancient_city_map"),
            Map.entry("mineshaft", "buried_mineshaft_map"),
            Map.entry("red_x", "buried_treasure_map"),
            Map.entry("trial_chambers", "buried_trial_chambers_map"),
            Map.entry("desert_pyramid", "desert_pyramid_map"),
            Map.entry("village_desert", "desert_village_map"),
            Map.entry("jungle_temple", "jungle_pyramid_map"),
            Map.entry("monument", "ocean_monument_map"),
            Map.entry("village_plains", "plains_village_map"),
            Map.entry("village_savanna", "savanna_village_map"),
            Map.entry("village_snowy", "snowy_village_map"),
            Map.entry("swamp_hut", "swamp_hut_map"),
            Map.entry("village_taiga", "taiga_village_map"),
            Map.entry("ocean_ruin_warm", "warm_ocean_ruins_map"),
            Map.entry("mansion", "woodland_mansion_map")
    );

    private ExplorerMaps() {
    }

    /**
     * && binds tighter than ||, so explorer maps count only when the expected item is the vanilla
     * filled map. For example, an explorer stack checked against Items.MAP gives false.
     */
    public static boolean filledMap(ItemStack stack, Item expected) {
        return stack.is(expected) || expected == Items.FILLED_MAP && stack.getItem() instanceof ExplorerMapItem;
    }

    public static ItemStack convert(ItemStack stack) {
        // Explorer maps already fail the first test, so converting a stack twice returns it
        // unchanged.
        if (!stack.is(Items.FILLED_MAP) || !stack.has(DataComponents.MAP_ID)) {
            return stack;
        }

        MapDecorations decorations = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        // With several recognised markers, the first one met in the decoration map's iteration
        // order decides the result.
        for (MapDecorations.Entry decoration : decorations.decorations().values()) {
            ResourceLocation id = BuiltInRegistries.MAP_DECORATION_TYPE.getKey(decoration.type().value());
            // Only vanilla-namespace types are mapped; the camp markers match because CampsContent
            // registers them under that namespace. For example, minecraft:mansion gives
            // woodland_mansion_map.
            if (id == null || !id.getNamespace().equals("minecraft")) {
                continue;
            }

            String map = MARKERS.get(id.getPath());
            if (map != null) {
                // Only the item changes; the count and components, including the map id, carry
                // over, so the map still shows the same data.
                return stack.transmuteCopy(CampsContent.map(map), stack.getCount());
            }
        }

        // The same instance is returned when nothing matches; callers detect a conversion by
        // identity.
        return stack;
    }

    @SubscribeEvent
    public static void carriedMaps(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Skips the client and runs every 20 ticks: a tickCount of 40 scans, 41 does not.
        if (player.level().isClientSide || player.tickCount % 20 != 0) {
            return;
        }

        Inventory inventory = player.getInventory();
        // Each slot is written back only when convert returned a different stack.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack before = inventory.getItem(slot);
            ItemStack after = convert(before);
            if (after != before) {
                inventory.setItem(slot, after);
            }
        }
    }
}
