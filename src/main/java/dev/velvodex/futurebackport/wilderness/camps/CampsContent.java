/*
 * Registers the camp-map content: an explorer map item for each id in MAP_IDS, five extra map
 * marker types, the exploration loot function type and a built-in datapack. bootstrap creates the
 * items and queues the markers, and runs only once. register attaches both deferred registers to
 * the mod bus, subscribes ExplorerMaps to game events and adds the pack finder. Entries queued by
 * bootstrap are only registered if it runs before the registry events fire.
 */
package dev.velvodex.futurebackport.wilderness.camps;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CampsContent {
    /**
     * Each string becomes an item id and a key for map(); every value in ExplorerMaps.MARKERS has
     * to appear here.
     */
    public static final List<String> MAP_IDS = List.of(
            "abandoned_camp_map",
            "buried_ancient_city_map",
            "buried_mineshaft_map",
            "buried_treasure_map",
            "buried_trial_chambers_map",
            "desert_pyramid_map",
            "desert_village_map",
            "jungle_pyramid_map",
            "ocean_monument_map",
            "plains_village_map",
            "savanna_village_map",
            "snowy_village_map",
            "swamp_hut_map",
            "taiga_village_map",
            "warm_ocean_ruins_map",
            "woodland_mansion_map"
    );

    // Marker types are added to the vanilla namespace
    private static final DeferredRegister<MapDecorationType> MARKERS = DeferredRegister.create(
            Registries.MAP_DECORATION_TYPE,
            "minecraft"
    );

    /**
     * Loot function types go in the mod's own namespace, unlike the marker types.
     */
    private static final DeferredRegister<LootItemFunctionType<?>> FUNCTIONS = DeferredRegister.create(
            Registries.LOOT_FUNCTION_TYPE,
            "futurebackport"
    );

    /**
     * Loot table data refers to this function by the futurebackport namespace plus this path.
     */
    public static final DeferredHolder<LootItemFunctionType<?>, LootItemFunctionType<CampExplorationFunction>> EXPLORATION_FUNCTION =
            FUNCTIONS.register("camp_exploration_map", () -> new LootItemFunctionType<>(CampExplorationFunction.CODEC));

    /**
     * Filled by bootstrap in MAP_IDS order; empty until then.
     */
    private static final Map<String, DeferredItem<ExplorerMapItem>> MAPS = new LinkedHashMap<>();
    private static boolean initialized;

    private CampsContent() {
    }

    /**
     * Only valid after bootstrap: for an id not in MAP_IDS, MAPS.get returns null and the call
     * throws NullPointerException.
     */
    public static ExplorerMapItem map(String id) {
        return MAPS.get(id).get();
    }

    public static void bootstrap() {
        // Later calls return at once, so no item or marker name is queued twice.
        if (initialized) {
            return;
        }
        initialized = true;

        for (String id : MAP_IDS) {
            MAPS.put(id, ContentRegistry.item(id, ExplorerMapItem::new));
        }

        // Each path becomes a marker in the vanilla namespace. The texture matches the path,
        // except that "ocean_ruin_warm" uses the "warm_ocean_ruins" texture.
        for (String id : List.of("abandoned_camp", "ancient_city", "desert_pyramid", "mineshaft", "ocean_ruin_warm")) {
            String texture = id.equals("ocean_ruin_warm") ? "warm_ocean_ruins" : id;
            // All five markers share the same settings; only the texture id differs.
            MARKERS.register(id, () -> new MapDecorationType(
                    ResourceLocation.withDefaultNamespace(texture),
                    true,
                    -1,
                    true,
                    false
            ));
        }
    }

    public static void register(IEventBus modBus) {
        MARKERS.register(modBus);
        FUNCTIONS.register(modBus);
        // Class registration picks up the static @SubscribeEvent methods of ExplorerMaps on the
        // game event bus.
        NeoForge.EVENT_BUS.register(ExplorerMaps.class);
        // Exposes the mod resource folder datapacks/abandoned_camps as a built-in server data pack
        // placed at the top of the pack order.
        modBus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/abandoned_camps"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport Abandoned Camps"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP
        ));
    }
}
