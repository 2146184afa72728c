/*
 * Declares the Chaos Cubed content. Resource keys and tag keys name a data pack registry of cube
 * archetypes, a biome, heat blocks, geyser-immune entities and cube food; their contents come from
 * data. Entity, block entity, particle and sound registrations use deferred registers in the
 * minecraft namespace, while features use futurebackport and blocks and items go through
 * ContentRegistry. register(bus) attaches those registers and adds listeners for the archetype
 * registry, cube attributes, cube spawn placement, a built-in data pack and dispenser setup, and
 * puts ChaosEvents on the game bus. bootstrap has no body; calling it initializes the class so the
 * ContentRegistry calls in the field initializers run.
 */
package dev.velvodex.futurebackport.chaos;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registrations unique to Chaos Cubed. Sulfur and cinnabar blocks are looked up from the shared content registry. */
public final class ChaosContent {
    /**
     * The registry behind this key is created in register as a data pack registry, so archetypes
     * are read from data rather than code.
     */
    public static final ResourceKey<Registry<CubeArchetype>> ARCHETYPES = ResourceKey.createRegistryKey(
            ResourceLocation.withDefaultNamespace("sulfur_cube_archetype"));
    public static final ResourceKey<Biome> SULFUR_CAVES = ResourceKey.create(
            Registries.BIOME, ResourceLocation.withDefaultNamespace("sulfur_caves"));
    public static final TagKey<Block> CONTINUOUS_HEAT = TagKey.create(
            Registries.BLOCK, ResourceLocation.withDefaultNamespace("causes_continuous_geyser_eruptions"));
    public static final TagKey<Block> PERIODIC_HEAT = TagKey.create(
            Registries.BLOCK, ResourceLocation.withDefaultNamespace("causes_periodic_geyser_eruptions"));
    public static final TagKey<EntityType<?>> GEYSER_IMMUNE = TagKey.create(
            Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("not_affected_by_geysers"));
    public static final TagKey<Item> FOOD = TagKey.create(
            Registries.ITEM, ResourceLocation.withDefaultNamespace("sulfur_cube_food"));
    public static final TagKey<Item> SWALLOWABLE = TagKey.create(
            Registries.ITEM, ResourceLocation.withDefaultNamespace("sulfur_cube_swallowable"));

    /**
     * Entity ids land in the minecraft namespace, which matches the minecraft:sulfur_cube string
     * passed to build.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "minecraft");
    /**
     * Features are the only registrations here under the futurebackport namespace.
     */
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "futurebackport");
    private static final DeferredRegister<SoundEvent> MUSIC_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "minecraft");

    /**
     * Registered as a variable-range sound whose location equals its registry id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BOUNCE_SOUND = MUSIC_EVENTS.register("music_disc.bounce",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("music_disc.bounce")));

    /**
     * Potent sulfur copies stone's properties with its own sound; the spike below copies pointed
     * dripstone and adds random ticks.
     */
    public static final DeferredBlock<PotentSulfurBlock> POTENT_SULFUR = ContentRegistry.block("potent_sulfur",
            () -> new PotentSulfurBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).sound(ChaosSounds.POTENT_SULFUR)));
    public static final DeferredBlock<SulfurSpikeBlock> SULFUR_SPIKE = ContentRegistry.block("sulfur_spike",
            () -> new SulfurSpikeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POINTED_DRIPSTONE)
                    .sound(ChaosSounds.SULFUR_SPIKE).randomTicks()));
    /**
     * The block entity is valid only on POTENT_SULFUR; the supplier runs when the deferred
     * register fires, so POTENT_SULFUR.get() is called only during registration.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PotentSulfurEntity>> POTENT_ENTITY =
            BLOCK_ENTITIES.register("potent_sulfur", () -> BlockEntityType.Builder.of(
                    PotentSulfurEntity::new, POTENT_SULFUR.get()).build(null));

    /**
     * The cube's hitbox is 0.49 by 0.49 with eyes at 0.175, and clients track it within 10 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SulfurCube>> CUBE = ENTITIES.register("sulfur_cube",
            () -> EntityType.Builder.of(SulfurCube::new, MobCategory.MONSTER).sized(.49F, .49F)
                    .eyeHeight(.175F).clientTrackingRange(10).build("minecraft:sulfur_cube"));
    public static final DeferredItem<DeferredSpawnEggItem> CUBE_EGG = ContentRegistry.item("sulfur_cube_spawn_egg",
            () -> new DeferredSpawnEggItem(CUBE, 0xD7DB6B, 0x66853D, new Item.Properties()));
    public static final DeferredItem<SulfurCubeBucketItem> CUBE_BUCKET = ContentRegistry.item("sulfur_cube_bucket",
            () -> new SulfurCubeBucketItem(new Item.Properties().stacksTo(1)));

    /**
     * Only a key; the disc below plays this jukebox song, and the song itself comes from data.
     */
    public static final ResourceKey<JukeboxSong> BOUNCE =
            ResourceKey.create(Registries.JUKEBOX_SONG,
                    ResourceLocation.withDefaultNamespace("bounce"));
    public static final DeferredItem<Item> BOUNCE_DISC = ContentRegistry.item("music_disc_bounce",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                    .jukeboxPlayable(BOUNCE)));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType>
            GAS_PARTICLE = PARTICLES.register("noxious_gas_cloud", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType>
            GEYSER_PARTICLE = PARTICLES.register("geyser", () -> new SimpleParticleType(false));

    public static final DeferredHolder<Feature<?>, SulfurCaveFeature> CAVE_FEATURE =
            FEATURES.register("sulfur_cave_decorations", SulfurCaveFeature::new);
    public static final DeferredHolder<Feature<?>, SulfurSpringFeature> SPRING_FEATURE =
            FEATURES.register("sulfur_spring", SulfurSpringFeature::new);

    private ChaosContent() {
    }

    public static Block sulfur() {
        // The name must exist in ContentRegistry.BLOCK_ENTRIES, and the holder resolves only once
        // blocks are registered.
        return ContentRegistry.BLOCK_ENTRIES.get("sulfur").get();
    }

    public static Block cinnabar() {
        return ContentRegistry.BLOCK_ENTRIES.get("cinnabar").get();
    }

    public static void bootstrap() {
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        BLOCK_ENTITIES.register(bus);
        PARTICLES.register(bus);
        FEATURES.register(bus);
        MUSIC_EVENTS.register(bus);
        ChaosSounds.register(bus);

        // The same codec serves data loading and network sync, so clients receive the archetypes
        // too.
        bus.addListener((DataPackRegistryEvent.NewRegistry event) -> event.dataPackRegistry(ARCHETYPES, CubeArchetype.CODEC, CubeArchetype.CODEC));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(CUBE.get(), SulfurCube.attributes().build()));
        // REPLACE overrides any existing placement: a cube may spawn on the ground at the
        // motion-blocking-without-leaves height when the block below allows this entity type to
        // spawn on it.
        bus.addListener((RegisterSpawnPlacementsEvent event) -> event.register(CUBE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entity, level, type, position, random) -> level.getBlockState(position.below())
                        .isValidSpawn(level, position.below(), entity),
                RegisterSpawnPlacementsEvent.Operation.REPLACE));
        // Adds the built-in server data pack at datapacks/chaos, always active and placed at the
        // top so its data overrides lower packs.
        bus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/chaos"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport Chaos Cubed integration"),
                PackSource.BUILT_IN, true, Pack.Position.TOP));
        // enqueueWork defers dispenser registration to the main thread instead of the parallel
        // setup thread.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ChaosDispensers::register));
        // Registering the class hooks its static event handlers onto the game bus.
        NeoForge.EVENT_BUS.register(ChaosEvents.class);
    }
}
