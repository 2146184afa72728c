/*
 * Declares the wilderness content: entities, features, particles, a custom stat, blocks and items.
 * Most of it goes through deferred registers or ContentRegistry, plus lookup maps keyed by colour
 * or wood name that other classes read. The static initializer fills those maps, and each holder's
 * supplier runs only when its register fires, so get() on a holder is meaningful only after
 * registration. register attaches the four local registers and the sounds to the given bus and
 * adds the trade listener. It then adds sign block-entity links and common-setup work.
 */
package dev.velvodex.futurebackport.wilderness;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WildernessContent {
    /**
     * Entity, particle and stat registers use the minecraft namespace while features use
     * futurebackport, so "cushion" becomes minecraft:cushion, matching the id passed to build.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "futurebackport");
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "minecraft");
    private static final DeferredRegister<ResourceLocation> STATS =
            DeferredRegister.create(Registries.CUSTOM_STAT, "minecraft");

    /**
     * The cushion box is 1 wide and 0.25 tall, tracked within 10 chunks and synced every 10 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Cushion>> CUSHION = ENTITIES.register("cushion",
            () -> EntityType.Builder.of(Cushion::new, MobCategory.MISC).sized(1f, 0.25f).clientTrackingRange(10)
                    .updateInterval(10).build("minecraft:cushion"));
    /**
     * Holds one item per DyeColor, filled in the static block; EnumMap iterates in the enum's
     * order.
     */
    public static final Map<DyeColor, DeferredItem<CushionItem>> CUSHIONS = new EnumMap<>(DyeColor.class);
    /**
     * Keys are wood + "_boat" or wood + "_chest_boat". BOAT_ITEMS uses the identical keys, so an
     * item and its entity share one id.
     */
    public static final Map<String, DeferredHolder<EntityType<?>, ? extends EntityType<? extends Boat>>> BOATS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<WildernessBoatItem>> BOAT_ITEMS = new LinkedHashMap<>();
    /**
     * The sign listener in register iterates these keys. Each key therefore needs all four sign
     * ids in ContentRegistry.BLOCK_ENTRIES, which blockOnly provides.
     */
    public static final Map<String, WoodType> WOOD_TYPES = new LinkedHashMap<>();
    /**
     * Keyed by "red", "orange" and "yellow", like LEAVES.
     */
    public static final Map<String, DeferredHolder<ParticleType<?>, SimpleParticleType>> LEAF_PARTICLES = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<PoplarLeavesBlock>> LEAVES = new LinkedHashMap<>();

    public static final DeferredBlock<ShelfMushroomBlock> SHELF_MUSHROOM = ContentRegistry.block("shelf_mushroom",
            () -> new ShelfMushroomBlock(BlockBehaviour.Properties.of().strength(0.2f).sound(WildernessSounds.MUSHROOM)
                    .noOcclusion()));
    public static final DeferredBlock<RedShrubBlock> RED_SHRUB = ContentRegistry.block("red_shrub",
            () -> new RedShrubBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.FERN)));
    /**
     * The extra function receives the built block and wraps it in a BedItem that stacks to 16.
     */
    public static final DeferredBlock<StrawBedBlock> STRAW_BED = ContentRegistry.block("straw_bed",
            () -> new StrawBedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.HAY_BLOCK).strength(0.2f).noOcclusion()
                    .sound(WildernessSounds.STRAW)),
            block -> new BedItem(block, new Item.Properties().stacksTo(16)));

    /**
     * Only the second Optional is set, the single-tree feature slot, pointing at configured
     * feature minecraft:poplar; the other slots stay empty.
     */
    public static final TreeGrower POPLAR_GROWER = new TreeGrower("poplar", Optional.empty(),
            Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.withDefaultNamespace("poplar"))), Optional.empty());
    public static final DeferredBlock<SaplingBlock> POPLAR_SAPLING = ContentRegistry.block("poplar_sapling",
            () -> new SaplingBlock(POPLAR_GROWER, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING)));
    /**
     * This entry has a block and no item. Its supplier calls POPLAR_SAPLING.get(), so it depends
     * on the sapling being built first.
     */
    public static final DeferredBlock<FlowerPotBlock> POTTED_POPLAR_SAPLING = blockOnly("potted_poplar_sapling",
            () -> new FlowerPotBlock(POPLAR_SAPLING.get(), BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_OAK_SAPLING)));

    /**
     * The stat's value is its own id, minecraft:sleep_in_straw_bed. Common setup later adds it to
     * Stats.CUSTOM.
     */
    public static final DeferredHolder<ResourceLocation, ResourceLocation> STRAW_SLEEP =
            STATS.register("sleep_in_straw_bed", () -> ResourceLocation.withDefaultNamespace("sleep_in_straw_bed"));
    public static final DeferredHolder<Feature<?>, PoplarTreeFeature> POPLAR_TREE = FEATURES.register("poplar_tree", PoplarTreeFeature::new);
    public static final DeferredHolder<Feature<?>, FallenPoplarFeature> FALLEN_POPLAR = FEATURES.register("fallen_poplar", FallenPoplarFeature::new);

    static {
        // Each colour gets a particle type and a leaves block of the same name. The block receives
        // the particle holder, since the particle itself is created only when its register fires.
        for (String color : new String[]{"red", "orange", "yellow"}) {
            DeferredHolder<ParticleType<?>, SimpleParticleType> particle = PARTICLES.register(color + "_poplar_leaves",
                    () -> new SimpleParticleType(false));
            LEAF_PARTICLES.put(color, particle);
            LEAVES.put(color, ContentRegistry.block(color + "_poplar_leaves",
                    () -> new PoplarLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)
                            .sound(WildernessSounds.LEAVES), particle)));
        }
        // Creates one cushion item per dye colour, such as red_cushion, each given its colour.
        for (DyeColor color : DyeColor.values()) {
            CUSHIONS.put(color, ContentRegistry.item(color.getName() + "_cushion", () -> new CushionItem(color, new Item.Properties())));
        }
        // Each wood gets a WoodType, four sign blocks, two sign items, two boat entities and two
        // boat items.
        for (String wood : new String[]{"poplar", "pale_oak"}) {
            // WoodType.register runs during class loading, not deferred. Its result is shared by
            // the sign blocks and WOOD_TYPES.
            WoodType type = WoodType.register(new WoodType(wood, BlockSetType.OAK));
            WOOD_TYPES.put(wood, type);
            // The sign blocks use blockOnly so they get no item of their own; the two sign items
            // below carry both the standing and wall forms.
            DeferredBlock<StandingSignBlock> sign = blockOnly(wood + "_sign",
                    () -> new StandingSignBlock(type, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SIGN)));
            // dropsLike gives the wall sign the standing sign's loot, and the wall hanging sign
            // does the same with the hanging sign. Both need the other block built first.
            DeferredBlock<WallSignBlock> wall = blockOnly(wood + "_wall_sign",
                    () -> new WallSignBlock(type, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_SIGN).dropsLike(sign.get())));
            DeferredBlock<CeilingHangingSignBlock> hanging = blockOnly(wood + "_hanging_sign",
                    () -> new CeilingHangingSignBlock(type, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_HANGING_SIGN)));
            DeferredBlock<WallHangingSignBlock> wallHanging = blockOnly(wood + "_wall_hanging_sign",
                    () -> new WallHangingSignBlock(type, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_HANGING_SIGN).dropsLike(hanging.get())));
            ContentRegistry.item(wood + "_sign", () -> new SignItem(new Item.Properties().stacksTo(16), sign.get(), wall.get()));
            ContentRegistry.item(wood + "_hanging_sign", () -> new HangingSignItem(hanging.get(), wallHanging.get(),
                    new Item.Properties().stacksTo(16)));
            // The boat hitbox is 1.375 by 0.5625. The factory lambda captures wood, so each entity
            // knows which drop to look up.
            BOATS.put(wood + "_boat", ENTITIES.register(wood + "_boat",
                    () -> EntityType.Builder.<WildernessBoat>of((t, l) -> new WildernessBoat(t, l, wood), MobCategory.MISC).sized(1.375f, 0.5625f)
                            .clientTrackingRange(10).build("minecraft:" + wood + "_boat")));
            BOATS.put(wood + "_chest_boat", ENTITIES.register(wood + "_chest_boat",
                    () -> EntityType.Builder.<WildernessBoat.Chest>of((t, l) -> new WildernessBoat.Chest(t, l, wood), MobCategory.MISC).sized(1.375f, 0.5625f)
                            .clientTrackingRange(10).build("minecraft:" + wood + "_chest_boat")));
            // Item ids equal the BOATS keys because WildernessBoatItem.create looks up BOATS by
            // its own id; for example, pale_oak with chest true gives pale_oak_chest_boat.
            for (boolean chest : new boolean[]{false, true}) {
                String id = wood + (chest ? "_chest_boat" : "_boat");
                BOAT_ITEMS.put(id, ContentRegistry.item(id, () -> new WildernessBoatItem(id, chest, new Item.Properties().stacksTo(1))));
            }
        }
    }

    /**
     * Registers a block without an item, yet still records it in ContentRegistry.BLOCK_ENTRIES,
     * where the sign listener reads it by id.
     */
    private static <T extends Block> DeferredBlock<T> blockOnly(String id, Supplier<T> factory) {
        DeferredBlock<T> value = ContentRegistry.BLOCKS.register(id, factory);
        ContentRegistry.BLOCK_ENTRIES.put(id, value);
        return value;
    }

    /**
     * Empty; calling it forces this class to load, which runs the static initializer.
     */
    public static void bootstrap() {}

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        FEATURES.register(bus);
        PARTICLES.register(bus);
        STATS.register(bus);
        WildernessSounds.register(bus);
        WildernessEvents.register();
        // Block entity types accept only their listed blocks, so each wood's standing and wall
        // forms are added to the vanilla sign and hanging sign types.
        bus.addListener((BlockEntityTypeAddBlocksEvent event) -> {
            for (String wood : WOOD_TYPES.keySet()) {
                event.modify(BlockEntityType.SIGN, ContentRegistry.BLOCK_ENTRIES.get(wood + "_sign").get(),
                        ContentRegistry.BLOCK_ENTRIES.get(wood + "_wall_sign").get());
                event.modify(BlockEntityType.HANGING_SIGN, ContentRegistry.BLOCK_ENTRIES.get(wood + "_hanging_sign").get(),
                        ContentRegistry.BLOCK_ENTRIES.get(wood + "_wall_hanging_sign").get());
            }
        });
        // Queued with enqueueWork because COMPOSTABLES and the dispenser behaviour table are
        // shared maps, and common setup runs in parallel across mods.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            // Asking Stats.CUSTOM for the id creates its stat entry with the default formatter.
            Stats.CUSTOM.get(STRAW_SLEEP.get(), StatFormatter.DEFAULT);
            // Compost chances are 0.65 for the bed and mushroom, and 0.3 for the shrub, the
            // sapling and each leaves colour.
            ComposterBlock.COMPOSTABLES.put(STRAW_BED.get(), 0.65f);
            ComposterBlock.COMPOSTABLES.put(RED_SHRUB.get(), 0.3f);
            ComposterBlock.COMPOSTABLES.put(SHELF_MUSHROOM.get(), 0.65f);
            ComposterBlock.COMPOSTABLES.put(POPLAR_SAPLING.get(), 0.3f);
            LEAVES.values().forEach(leaf -> ComposterBlock.COMPOSTABLES.put(leaf.get(), 0.3f));
            // Each boat item, plain or chest, gets its own WoodBoatDispenseBehavior instance.
            BOAT_ITEMS.values().forEach(item -> DispenserBlock.registerBehavior(item.get(), new WoodBoatDispenseBehavior()));
        }));
    }
}
