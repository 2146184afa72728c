/*
 * Adds two music disc items that play songs named by keys in the default namespace, and registers
 * their sound events under the "minecraft" namespace. register must be called with the mod event
 * bus. It attaches the sound register, subscribes this class's static loot handler on the game
 * bus, and adds a built-in server data pack. The loot handler adds one pool to the zombie and
 * ghast entity loot tables, and that pool draws from a per-track bonus table in the mod's
 * namespace.
 */
package dev.velvodex.futurebackport.media;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MediaContent {
    /**
     * Entries land in the "minecraft" namespace, so the sound ids come out as
     * minecraft:music_disc.lava_chicken and minecraft:music_disc.tears.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "minecraft");

    /**
     * These are only keys: the discs look songs up in the jukebox song registry, so loaded data
     * must hold entries with these ids.
     */
    public static final ResourceKey<JukeboxSong> LAVA_CHICKEN = ResourceKey.create(Registries.JUKEBOX_SONG,
            ResourceLocation.withDefaultNamespace("lava_chicken"));
    public static final ResourceKey<JukeboxSong> TEARS = ResourceKey.create(Registries.JUKEBOX_SONG,
            ResourceLocation.withDefaultNamespace("tears"));

    /**
     * The supplier builds the item lazily, and the disc carries the matching song key through
     * jukeboxPlayable.
     */
    public static final DeferredItem<Item> LAVA_CHICKEN_DISC = ContentRegistry.item("music_disc_lava_chicken",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(LAVA_CHICKEN)));
    public static final DeferredItem<Item> TEARS_DISC = ContentRegistry.item("music_disc_tears",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(TEARS)));

    static {
        // Each track name becomes the registry name and the sound location, e.g. "tears" gives
        // music_disc.tears.
        for (String track : new String[]{"lava_chicken", "tears"}) {
            SOUNDS.register("music_disc." + track, () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.withDefaultNamespace("music_disc." + track)));
        }
    }

    private MediaContent() {
    }

    /**
     * The body is empty, but calling it forces class initialization, which runs the field
     * initializers and the sound registration block above.
     */
    public static void bootstrap() {
    }

    public static void register(IEventBus bus) {
        // The sound register has to be attached to the mod bus, or its entries are never
        // registered.
        SOUNDS.register(bus);
        // Registers the static @SubscribeEvent methods, here loot, on the game event bus rather
        // than the mod bus.
        NeoForge.EVENT_BUS.register(MediaContent.class);
        // Serves the mod's datapacks/media folder as server data. The pack is marked always active
        // and placed at the top of the pack order.
        bus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/media"),
                PackType.SERVER_DATA, Component.literal("Future Backport music disc additions"),
                PackSource.BUILT_IN, true, Pack.Position.TOP));
    }

    @SubscribeEvent
    public static void loot(LootTableLoadEvent event) {
        final String track;
        // Only two tables are touched: zombie maps to lava_chicken, ghast maps to tears, and every
        // other table returns unchanged.
        if (event.getName().equals(ResourceLocation.withDefaultNamespace("entities/zombie"))) {
            track = "lava_chicken";
        } else if (event.getName().equals(ResourceLocation.withDefaultNamespace("entities/ghast"))) {
            track = "tears";
        } else {
            return;
        }
        // For example, "tears" gives futurebackport:gameplay/tears_bonus.
        ResourceKey<LootTable> table = ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.fromNamespaceAndPath("futurebackport", "gameplay/" + track + "_bonus"));
        // One fixed roll of a nested table reference. Whatever drops, and how often, comes from
        // the referenced table.
        event.getTable().addPool(LootPool.lootPool().name("futurebackport_" + track)
                .setRolls(ConstantValue.exactly(1.0F)).add(NestedLootTable.lootTableReference(table)).build());
    }
}
