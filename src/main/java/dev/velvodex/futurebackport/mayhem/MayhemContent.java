/*
 * Defines the Mayhem content and connects it to the game. Entity types, an effect, a brain memory,
 * a menu and a biome-modifier codec sit in deferred registers. Items go through ContentRegistry
 * inside bootstrap. register attaches those registers to the mod bus and hooks several events:
 * attribute creation, the zombie horse health change, spawn placement rules, the spear jab payload
 * and a built-in data pack. It also puts MayhemEvents on the game bus. bootstrap adds register
 * entries, so it has to run before the registry events fire, and spear only returns items after
 * bootstrap has filled its map.
 */
package dev.velvodex.futurebackport.mayhem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.compat.EpicFightCompat;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class MayhemContent {
    /**
     * Entity, effect and memory entries use the minecraft namespace, so the nautilus type's id is
     * minecraft:nautilus, which matches the name passed to build(). Menu and modifier entries use
     * the mod's own namespace.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "minecraft");
    private static final DeferredRegister<MemoryModuleType<?>> MEMORIES = DeferredRegister.create(Registries.MEMORY_MODULE_TYPE, "minecraft");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "futurebackport");
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> MODIFIERS = DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "futurebackport");

    /**
     * itemTag builds these under the default minecraft namespace. The biome tag below is built
     * under futurebackport instead.
     */
    public static final TagKey<Item> NAUTILUS_FOOD = itemTag("nautilus_food");
    public static final TagKey<Item> NAUTILUS_TAMING = itemTag("nautilus_taming_items");
    public static final TagKey<Item> NAUTILUS_BUCKET_FOOD = itemTag("nautilus_bucket_food");
    public static final TagKey<Item> CAMEL_HUSK_FOOD = itemTag("camel_husk_food");
    public static final TagKey<Biome> HORSE_BIOMES = TagKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("futurebackport", "zombie_horse_biomes"));

    /**
     * The nautilus and the zombie nautilus share the Nautilus class and hitbox and differ in mob
     * category, which decides the spawn cap they count against. Their different attributes come
     * from Nautilus.attributes(false/true) in register.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Nautilus>> NAUTILUS = ENTITIES.register("nautilus",
            () -> EntityType.Builder.of(Nautilus::new, MobCategory.WATER_CREATURE).sized(0.875f, 0.95f)
                    .eyeHeight(0.2751f).clientTrackingRange(10).build("minecraft:nautilus"));
    public static final DeferredHolder<EntityType<?>, EntityType<Nautilus>> ZOMBIE_NAUTILUS = ENTITIES.register("zombie_nautilus",
            () -> EntityType.Builder.of(Nautilus::new, MobCategory.MONSTER).sized(0.875f, 0.95f)
                    .eyeHeight(0.2751f).clientTrackingRange(10).build("minecraft:zombie_nautilus"));
    public static final DeferredHolder<EntityType<?>, EntityType<Parched>> PARCHED = ENTITIES.register("parched",
            () -> EntityType.Builder.of(Parched::new, MobCategory.MONSTER).sized(0.6f, 1.99f)
                    .eyeHeight(1.74f).clientTrackingRange(8).build("minecraft:parched"));
    /**
     * The camel husk has no attribute builder of its own; register gives it the vanilla camel's
     * attributes.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CamelHusk>> CAMEL_HUSK = ENTITIES.register("camel_husk",
            () -> EntityType.Builder.of(CamelHusk::new, MobCategory.MONSTER).sized(1.7f, 2.375f)
                    .eyeHeight(2.275f).clientTrackingRange(10).build("minecraft:camel_husk"));

    /**
     * The anonymous subclass adds no tick behaviour. The effect acts only through
     * MayhemEvents.breathe, which checks for this holder.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BREATH = EFFECTS.register("breath_of_the_nautilus",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x6AABBB) {
            });
    /**
     * Giving the memory a codec means the Integer value is saved with the entity's brain instead
     * of being lost on reload.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Integer>> ATTACK_TARGET_COOLDOWN =
            MEMORIES.register("attack_target_cooldown",
            () -> new MemoryModuleType<>(Optional.of(Codec.INT)));
    /**
     * IMenuTypeExtension.create gives a menu type whose factory also receives the extra data
     * buffer sent when the menu opens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<NautilusMenu>> NAUTILUS_MENU =
            MENUS.register("nautilus", () -> IMenuTypeExtension.create(NautilusMenu::new));

    /**
     * Filled once per SpearStats constant by bootstrap and read by spear.
     */
    private static final Map<SpearStats, DeferredItem<SpearItem>> SPEARS = new EnumMap<>(SpearStats.class);
    /**
     * Guards bootstrap so a second call does not register every item again.
     */
    private static boolean initialized;

    private MayhemContent() {
    }

    private static TagKey<Item> itemTag(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * Before bootstrap the map is empty and get returns null, so this call fails with a
     * NullPointerException. The held item is only available once the item registry has been
     * filled.
     */
    public static SpearItem spear(SpearStats stats) {
        return SPEARS.get(stats).get();
    }

    public static void bootstrap() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Adds one spear item per SpearStats constant, using the id that constant supplies.
        for (SpearStats stats : SpearStats.values()) {
            SPEARS.put(stats, ContentRegistry.item(stats.itemId(), () -> new SpearItem(stats)));
        }
        // These are parallel arrays: index i pairs a material with its protection, so diamond gets
        // 11. The loop runs to materials.length and indexes protection with the same i, so both
        // arrays must keep the same length.
        String[] materials = {"copper", "iron", "golden", "diamond", "netherite"};
        int[] protection = {4, 5, 7, 11, 19};
        for (int i = 0; i < materials.length; i++) {
            // These are copied into per-iteration locals so each supplier lambda captures its own
            // material and value, not the changing loop index.
            String material = materials[i];
            int armor = protection[i];
            // The third argument is 2.0 for diamond, 3.0 for netherite and 0 otherwise. The fourth
            // is 0.1 for netherite only.
            ContentRegistry.item(material + "_nautilus_armor", () -> new NautilusArmorItem(material, armor,
                    material.equals("diamond") ? 2.0f : material.equals("netherite") ? 3.0f : 0.0f,
                    material.equals("netherite") ? 0.1f : 0.0f));
        }

        // Each egg gets the deferred holder rather than the entity type, so the type is looked up
        // only when the egg needs it.
        ContentRegistry.item("nautilus_spawn_egg", () -> new DeferredSpawnEggItem(
                NAUTILUS, 0xD8BC9A, 0x9F4D3E, new Item.Properties()));
        ContentRegistry.item("zombie_nautilus_spawn_egg", () -> new DeferredSpawnEggItem(
                ZOMBIE_NAUTILUS, 0x416E59, 0x9D7B66, new Item.Properties()));
        ContentRegistry.item("parched_spawn_egg", () -> new DeferredSpawnEggItem(
                PARCHED, 0xB49B77, 0x716248, new Item.Properties()));
        ContentRegistry.item("camel_husk_spawn_egg", () -> new DeferredSpawnEggItem(
                CAMEL_HUSK, 0x8B8565, 0x4B5842, new Item.Properties()));
        // This codec entry is added inside bootstrap, so bootstrap must run before the
        // biome-modifier registry event fires for the entry to be registered.
        MODIFIERS.register("mayhem_spawns", () -> MayhemBiomeModifier.CODEC);
    }

    public static void register(IEventBus bus) {
        MayhemSounds.register(bus);
        // enqueueWork runs the Epic Fight hook on the main thread after the parallel common-setup
        // phase.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(EpicFightCompat::register));
        ENTITIES.register(bus);
        EFFECTS.register(bus);
        MEMORIES.register(bus);
        MENUS.register(bus);
        MODIFIERS.register(bus);
        // Every living entity type needs an attribute supplier before it can exist, so all four
        // custom types are covered here.
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(NAUTILUS.get(), Nautilus.attributes(false).build());
            event.put(ZOMBIE_NAUTILUS.get(), Nautilus.attributes(true).build());
            event.put(PARCHED.get(), Parched.attributes().build());
            event.put(CAMEL_HUSK.get(), Camel.createAttributes().build());
        });
        // Sets the max health of every zombie horse to 25 through the modification event,
        // replacing the vanilla default.
        bus.addListener((EntityAttributeModificationEvent event) ->
                event.add(EntityType.ZOMBIE_HORSE, Attributes.MAX_HEALTH, 25));
        bus.addListener(MayhemContent::placements);
        // Protocol version "1". The jab payload is accepted only from client to server and is
        // decoded with its codec before handle runs.
        bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1")
                .playToServer(SpearJabPayload.TYPE, SpearJabPayload.CODEC, SpearJabPayload::handle));
        // Serves the mod resource folder datapacks/mayhem as a built-in server data pack. It is
        // always enabled and placed at the top, so its files override packs below it.
        bus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/mayhem"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport Mayhem integration"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP));
        // Registers the class, so only its static @SubscribeEvent methods are subscribed, and they
        // go on the game bus rather than the mod bus.
        NeoForge.EVENT_BUS.register(MayhemEvents.class);
    }

    /**
     * Every rule uses REPLACE, so any earlier predicate for the type is dropped, including the
     * vanilla zombie horse rule. For the nautilus with a sea level of 63, positions from y 38 to
     * 58 qualify, and only with water in the block below and the block above.
     */
    private static void placements(RegisterSpawnPlacementsEvent event) {
        event.register(NAUTILUS.get(), SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> pos.getY() >= level.getSeaLevel() - 25
                        && pos.getY() <= level.getSeaLevel() - 5
                        && level.getFluidState(pos.below()).is(FluidTags.WATER)
                        && level.getBlockState(pos.above()).is(Blocks.WATER),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // The zombie nautilus needs only a non-peaceful world and water at the spawn block itself,
        // with no depth band.
        event.register(ZOMBIE_NAUTILUS.get(), SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.getDifficulty() != Difficulty.PEACEFUL
                        && level.getFluidState(pos).is(FluidTags.WATER),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Spawner reasons skip the sky check. Every other reason needs an open sky on top of the
        // normal monster rules.
        event.register(PARCHED.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> Monster.checkMonsterSpawnRules(type, level, reason, pos, random)
                        && (MobSpawnType.isSpawner(reason) || level.canSeeSky(pos)),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(CAMEL_HUSK.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.getDifficulty() != Difficulty.PEACEFUL
                        && (MobSpawnType.isSpawner(reason)
                        || level.canSeeSky(pos) && Monster.isDarkEnoughToSpawn(level, pos, random)),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(EntityType.ZOMBIE_HORSE, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.getDifficulty() != Difficulty.PEACEFUL
                        && (MobSpawnType.isSpawner(reason) || Monster.isDarkEnoughToSpawn(level, pos, random)),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
