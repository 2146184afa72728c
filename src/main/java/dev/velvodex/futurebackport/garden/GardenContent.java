/*
 * Declares and registers the garden content: pale oak, moss and eyeblossom blocks, the creaking
 * heart with its block entity, the creaking entity and spawn egg, and three worldgen features.
 * bootstrap copies the potted blocks into ContentRegistry.BLOCK_ENTRIES. register attaches the
 * local deferred registers and listeners to the mod bus and subscribes the game-event handlers.
 * setup runs on common setup to fill in composter chances. The static holders resolve only after
 * their registry fires, so calling get on them is valid only after registration.
 */
package dev.velvodex.futurebackport.garden;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.extras.ExtrasSounds;
import dev.velvodex.futurebackport.extras.PaleOakLeavesBlock;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GardenContent {
    /**
     * Entity and block entity types use the minecraft namespace, giving ids such as
     * minecraft:creaking; features are registered under futurebackport.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "futurebackport");

    /**
     * Block tag minecraft:pale_oak_logs; the heart's resin search spreads only through blocks in
     * this tag.
     */
    public static final TagKey<Block> PALE_OAK_LOGS =
            TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("pale_oak_logs"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> PALE_OAK_TREE =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("futurebackport", "pale_oak_tree"));
    /**
     * The tree key fills the first Optional, the two-by-two (mega) tree slot, while the
     * single-sapling and flower slots stay empty.
     */
    private static final TreeGrower GROWER = new TreeGrower("futurebackport_pale_oak",
            Optional.of(PALE_OAK_TREE), Optional.empty(), Optional.empty());

    public static final DeferredBlock<LeavesBlock> PALE_OAK_LEAVES =
            ContentRegistry.block("pale_oak_leaves",
                    () -> new PaleOakLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_LEAVES)));
    public static final DeferredBlock<SaplingBlock> PALE_OAK_SAPLING =
            ContentRegistry.block("pale_oak_sapling",
                    () -> new SaplingBlock(GROWER, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_SAPLING)));
    public static final DeferredBlock<PaleMossBlock> PALE_MOSS =
            ContentRegistry.block("pale_moss_block",
                    () -> new PaleMossBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_BLOCK)));
    public static final DeferredBlock<PaleMossCarpetBlock> PALE_MOSS_CARPET =
            ContentRegistry.block("pale_moss_carpet",
                    () -> new PaleMossCarpetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_CARPET).noCollission()));
    public static final DeferredBlock<PaleHangingMossBlock> PALE_HANGING_MOSS =
            ContentRegistry.block("pale_hanging_moss",
                    () -> new PaleHangingMossBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.VINE).noCollission()));
    public static final DeferredBlock<EyeblossomBlock> OPEN_EYEBLOSSOM =
            ContentRegistry.block("open_eyeblossom",
                    () -> new EyeblossomBlock(true, BlockBehaviour.Properties.ofFullCopy(Blocks.POPPY).randomTicks()));
    public static final DeferredBlock<EyeblossomBlock> CLOSED_EYEBLOSSOM =
            ContentRegistry.block("closed_eyeblossom",
                    () -> new EyeblossomBlock(false, BlockBehaviour.Properties.ofFullCopy(Blocks.POPPY).randomTicks()));
    /**
     * Potted blocks go straight onto ContentRegistry.BLOCKS, so bootstrap has to add them to
     * BLOCK_ENTRIES itself. The sapling is fetched inside the supplier, after its own earlier
     * registration.
     */
    public static final DeferredBlock<FlowerPotBlock> POTTED_PALE_OAK_SAPLING =
            ContentRegistry.BLOCKS.register("potted_pale_oak_sapling",
                    () -> new FlowerPotBlock(PALE_OAK_SAPLING.get(),
                            BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_DARK_OAK_SAPLING)));
    public static final DeferredBlock<GardenFlowerPotBlock> POTTED_OPEN_EYEBLOSSOM =
            ContentRegistry.BLOCKS.register("potted_open_eyeblossom",
                    () -> new GardenFlowerPotBlock(true,
                            BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_POPPY).randomTicks()));
    public static final DeferredBlock<GardenFlowerPotBlock> POTTED_CLOSED_EYEBLOSSOM =
            ContentRegistry.BLOCKS.register("potted_closed_eyeblossom",
                    () -> new GardenFlowerPotBlock(false,
                            BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_POPPY).randomTicks()));
    public static final DeferredBlock<CreakingHeartBlock> CREAKING_HEART =
            ContentRegistry.block("creaking_heart",
                    () -> new CreakingHeartBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_LOG).strength(10.0F).sound(ExtrasSounds.HEART)));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CreakingHeartBlockEntity>> HEART_ENTITY =
            BLOCK_ENTITIES.register("creaking_heart",
                    () -> BlockEntityType.Builder.of(CreakingHeartBlockEntity::new, CREAKING_HEART.get()).build(null));
    public static final DeferredHolder<EntityType<?>, EntityType<Creaking>> CREAKING =
            ENTITIES.register("creaking", () -> EntityType.Builder.of(Creaking::new, MobCategory.MONSTER)
                    .sized(0.9F, 2.7F).eyeHeight(2.3F).fireImmune().clientTrackingRange(8)
                    .build("minecraft:creaking"));
    public static final DeferredItem<DeferredSpawnEggItem> CREAKING_SPAWN_EGG =
            ContentRegistry.item("creaking_spawn_egg",
                    () -> new DeferredSpawnEggItem(CREAKING, 0x665F4F, 0xFF8C20, new Item.Properties()));

    public static final DeferredHolder<Feature<?>, GardenTreeFeature> TREE_FEATURE =
            FEATURES.register("pale_oak_tree", () -> new GardenTreeFeature(false));
    /**
     * Registers the same GardenTreeFeature class again under a second id, differing only by its
     * boolean flag.
     */
    public static final DeferredHolder<Feature<?>, GardenTreeFeature> NATURAL_TREE_FEATURE =
            FEATURES.register("pale_oak_tree_natural", () -> new GardenTreeFeature(true));
    public static final DeferredHolder<Feature<?>, GardenVegetationFeature> VEGETATION_FEATURE =
            FEATURES.register("pale_garden_vegetation", GardenVegetationFeature::new);

    private GardenContent() {}

    public static void bootstrap() {
        // Must run before the potted blocks can be found by name in BLOCK_ENTRIES.
        ContentRegistry.BLOCK_ENTRIES.put("potted_pale_oak_sapling", POTTED_PALE_OAK_SAPLING);
        ContentRegistry.BLOCK_ENTRIES.put("potted_open_eyeblossom", POTTED_OPEN_EYEBLOSSOM);
        ContentRegistry.BLOCK_ENTRIES.put("potted_closed_eyeblossom", POTTED_CLOSED_EYEBLOSSOM);
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        BLOCK_ENTITIES.register(bus);
        FEATURES.register(bus);
        bus.addListener(GardenContent::attributes);
        // Adds the built-in data pack at datapacks/garden as server data. true keeps it always
        // enabled, and TOP places it above other packs so its files win.
        bus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/garden"),
                PackType.SERVER_DATA, Component.literal("Future Backport Garden integration"),
                PackSource.BUILT_IN, true, Pack.Position.TOP));
        // enqueueWork moves setup onto the main thread, because common setup events can run in
        // parallel and the composter map is shared.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(GardenContent::setup));
        // Registering the class rather than an instance subscribes only its static handler
        // methods.
        NeoForge.EVENT_BUS.register(GardenEvents.class);
    }

    private static void attributes(EntityAttributeCreationEvent event) {
        // Creaking attributes must be supplied here, or the entity type has no attribute set to
        // spawn with.
        event.put(CREAKING.get(), Creaking.attributes().build());
    }

    private static void setup() {
        for (var block : new Block[] {PALE_MOSS.get(), OPEN_EYEBLOSSOM.get(), CLOSED_EYEBLOSSOM.get()}) {
            // Each value is the chance that composting one item raises the composter level: 0.65
            // for the moss block and both eyeblossoms, 0.3 for the rest.
            ComposterBlock.COMPOSTABLES.put(block.asItem(), 0.65F);
        }
        for (var block : new Block[] {PALE_MOSS_CARPET.get(), PALE_HANGING_MOSS.get(), PALE_OAK_SAPLING.get(), PALE_OAK_LEAVES.get()}) {
            ComposterBlock.COMPOSTABLES.put(block.asItem(), 0.3F);
        }
    }

    public static Block paleLog() {
        // Both lookups read keys this class does not put. A missing key makes the chained get
        // throw NullPointerException, so call these only after registration.
        return ContentRegistry.BLOCK_ENTRIES.get("pale_oak_log").get();
    }

    public static Block resinClump() {
        return ContentRegistry.BLOCK_ENTRIES.get("resin_clump").get();
    }
}
