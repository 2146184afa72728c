/*
 * Declares the winter blocks, items, entity types, mob effect and potions as static fields, so all
 * of them are created together when the class first loads; bootstrap only forces that load. Blocks
 * and items go through ContentRegistry, while entity types, the effect and potions use this
 * class's own registers under the minecraft namespace. register attaches those registers and the
 * sound register to the mod bus, adds listeners for attributes, spawn placement and common setup,
 * and puts WinterEvents on the game bus, so it must run while the mod bus still accepts
 * registrations.
 */
package dev.velvodex.futurebackport.winter;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Winter content registrar — brittle ice, icicle, ice crystal, frostbite,
 * ice ball, the Flurry music disc, and the freezing effect and potions.
 *
 * <p>{@link #bootstrap()} forces class loading; {@link #register(IEventBus)}
 * hooks the registers and listeners onto the mod bus.</p>
 */
public final class WinterContent {
    /**
     * Entries reach the game registry only after register(modBus) attaches this register, and the
     * minecraft namespace gives ids such as minecraft:frostbite.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(Registries.MOB_EFFECT, "minecraft");
    private static final DeferredRegister<Potion> POTIONS =
        DeferredRegister.create(Registries.POTION, "minecraft");

    /** Biome tag — drives the Frostbite and underground Stray spawn rules. */
    public static final TagKey<Biome> COLD_UNDERGROUND =
        TagKey.create(Registries.BIOME,
            ResourceLocation.withDefaultNamespace("spawns_cold_variants_underground"));

    /** Brittle ice — an ice copy with its own sound that ticks randomly. */
    public static final DeferredBlock<BrittleIceBlock> BRITTLE_ICE = ContentRegistry.block("brittle_ice", () -> new BrittleIceBlock(
        BlockBehaviour.Properties.ofFullCopy(Blocks.ICE)
            .sound(WinterSounds.BRITTLE_ICE)
            .randomTicks()
    ));

    /** Icicle — falls or breaks when `melts()`, ATTACHED-aware blockstate. */
    public static final DeferredBlock<IcicleBlock> ICICLE = ContentRegistry.block("icicle", () -> new IcicleBlock(
        BlockBehaviour.Properties.ofFullCopy(Blocks.POINTED_DRIPSTONE)
            .strength(0.5F)
            .sound(WinterSounds.ICICLE)
            .randomTicks()
    ));

    /** Ice crystal — based on the amethyst cluster, emits light level 4. */
    public static final DeferredBlock<IceCrystalBlock> ICE_CRYSTAL = ContentRegistry.block("ice_crystal", () -> new IceCrystalBlock(
        BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER)
            .strength(1.5F)
            .sound(WinterSounds.ICE_CRYSTAL)
            .lightLevel(state -> 4)
    ));

    /** Frostbite — monster that spawns in cold biomes. */
    public static final DeferredHolder<EntityType<?>, EntityType<Frostbite>> FROSTBITE =
        ENTITIES.register("frostbite", () -> EntityType.Builder
            .of(Frostbite::new, MobCategory.MONSTER)
            .sized(0.6F, 1.95F)
            .eyeHeight(1.74F)
            .clientTrackingRange(8)
            .build("minecraft:frostbite"));

    /** Ice ball projectile entity. */
    public static final DeferredHolder<EntityType<?>, EntityType<IceBall>> ICE_BALL_ENTITY =
        ENTITIES.register("ice_ball", () -> EntityType.Builder
            .<IceBall>of(IceBall::new, MobCategory.MISC)
            .sized(0.25F, 0.25F)
            .clientTrackingRange(4)
            .updateInterval(10)
            .build("minecraft:ice_ball"));

    /** Ice ball item — stacks to 16; registered as a dispenser projectile in setup. */
    public static final DeferredItem<IceBallItem> ICE_BALL = ContentRegistry.item("ice_ball", () -> new IceBallItem(
        new Item.Properties().stacksTo(16)
    ));

    /** Flurry JukeboxSong key. */
    public static final ResourceKey<JukeboxSong> FLURRY =
        ResourceKey.create(Registries.JUKEBOX_SONG,
            ResourceLocation.withDefaultNamespace("flurry"));

    /** `music_disc_flurry` — rare, unstackable, plays Flurry. */
    public static final DeferredItem<Item> MUSIC_DISC_FLURRY =
        ContentRegistry.item("music_disc_flurry", () -> new Item(
            new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.RARE)
                .jukeboxPlayable(FLURRY)
        ));

    /** Frostbite spawn egg. */
    public static final DeferredItem<DeferredSpawnEggItem> FROSTBITE_SPAWN_EGG =
        ContentRegistry.item("frostbite_spawn_egg", () -> new DeferredSpawnEggItem(
            FROSTBITE, 0x648486, 0xD4EDF1, new Item.Properties()
        ));

    /** Freezing effect. */
    public static final DeferredHolder<MobEffect, FreezingEffect> FREEZING =
        EFFECTS.register("freezing", FreezingEffect::new);

    /**
     * 900 ticks is 45 seconds of freezing.
     */
    public static final DeferredHolder<Potion, Potion> FREEZING_POTION =
        POTIONS.register("freezing", () -> new Potion("freezing", new MobEffectInstance(FREEZING, 900)));

    /**
     * 1800 ticks is 90 seconds; it passes the same name "freezing" as the normal potion, so both
     * share that base name.
     */
    public static final DeferredHolder<Potion, Potion> LONG_FREEZING_POTION =
        POTIONS.register("long_freezing", () -> new Potion("freezing", new MobEffectInstance(FREEZING, 1800)));

    /**
     * Never instantiated; the class only holds static content.
     */
    private WinterContent() {
    }

    /**
     * Calling it only loads the class, which runs every static field initializer above, including
     * the ContentRegistry and register calls, in declaration order.
     */
    public static void bootstrap() {
        // No-op — touching this class triggers static-init.
    }

    /**
     * Deferred registers must be attached before the registry events fire, so this belongs in mod
     * construction.
     */
    public static void register(IEventBus modBus) {
        WinterSounds.register(modBus);
        ENTITIES.register(modBus);
        EFFECTS.register(modBus);
        POTIONS.register(modBus);
        // These listeners fire later on the mod bus: attributes at attribute creation, placement
        // at spawn placement registration and setup at common setup.
        modBus.addListener(WinterContent::attributes);
        modBus.addListener(WinterContent::placement);
        modBus.addListener(WinterContent::setup);
        // Registering the class, not an instance, subscribes its static handler methods to the
        // game event bus.
        NeoForge.EVENT_BUS.register(WinterEvents.class);
    }

    private static void attributes(EntityAttributeCreationEvent event) {
        // A living entity type needs default attributes, so Frostbite gets the set built by
        // Frostbite.createAttributes.
        event.put(FROSTBITE.get(), Frostbite.createAttributes().build());
    }

    /** Frostbite uses {@link #coldSpawnRules}; Strays may additionally spawn in cold underground biomes. */
    private static void placement(RegisterSpawnPlacementsEvent event) {
        // REPLACE drops any placement already registered for Frostbite and uses ground placement,
        // the motion-blocking heightmap that ignores leaves, and coldSpawnRules.
        event.register(FROSTBITE.get(),
            SpawnPlacementTypes.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            WinterContent::coldSpawnRules,
            RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // OR keeps the existing Stray rule and adds this one, so a Stray may spawn wherever either
        // passes; this one needs a cold underground biome plus the normal monster rules.
        event.register(EntityType.STRAY,
            (type, serverLevelAccessor, mobSpawnType, pos, random) ->
                serverLevelAccessor.getBiome(pos).is(COLD_UNDERGROUND) && Monster.checkMonsterSpawnRules(type, serverLevelAccessor, mobSpawnType, pos, random),
                RegisterSpawnPlacementsEvent.Operation.OR);
    }

    /**
     * Normal monster rules must pass first; in a cold underground biome, or for a spawner spawn,
     * that is enough.
     */
    private static boolean coldSpawnRules(EntityType<? extends Monster> type,
                                          ServerLevelAccessor level,
                                          MobSpawnType reason,
                                          BlockPos pos,
                                          RandomSource random) {
        if (!Monster.checkMonsterSpawnRules(type, level, reason, pos, random)) return false;
        if (level.getBiome(pos).is(COLD_UNDERGROUND) || MobSpawnType.isSpawner(reason)) return true;
        // Elsewhere the sky must be visible from the top of any powder snow above the spawn position.
            BlockPos groundLevel = pos.above();
            // Example: a spawn at y 64 with powder snow at 65 and 66 and air at 67 stops at 67 and
            // checks the sky from 66, the top snow block; with no powder snow it checks the sky
            // from the spawn position itself. The loop also stops at the build height.
            while (groundLevel.getY() < level.getMaxBuildHeight() && level.getBlockState(groundLevel).is(Blocks.POWDER_SNOW)) {
                groundLevel = groundLevel.above();
            }
        return level.canSeeSky(groundLevel.below());
    }

    private static void setup(FMLCommonSetupEvent event) {
        // enqueueWork runs the dispenser registration on the main thread instead of in parallel
        // with other mods' setup; afterwards a dispenser fires ice balls as projectiles.
        event.enqueueWork(() ->
            DispenserBlock.registerProjectileBehavior(ICE_BALL.get()));
    }
}
