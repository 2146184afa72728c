/*
 * Registers the copper-age content: the golem and mannequin entity types, the statue block entity,
 * a point-of-interest type covering every rod state, and per-age, per-wax statue and rod blocks.
 * bootstrap must run before the deferred suppliers are resolved, because STATUE_ENTITY and ROD_POI
 * build their block lists by filtering the BLOCKS map by key suffix. register wires the deferred
 * registers, attribute creation and a built-in data pack onto the mod event bus. statue and rod
 * look blocks up by the same name scheme bootstrap writes.
 */
package dev.velvodex.futurebackport.copper.age;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.copper.CopperContent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Copper golem statues, aging lightning rods, the Copper Golem and the Mannequin. */
public final class CopperAgeContent {
    private CopperAgeContent() {}

    /**
     * Entity and block entity types register under the "minecraft" namespace, while the
     * point-of-interest type uses the mod's own namespace.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<PoiType> POIS =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "futurebackport");
    /**
     * Insertion-ordered map from block name to its deferred block, filled only by bootstrap. The
     * key suffix decides which block entity or POI picks the block up.
     */
    public static final Map<String, DeferredBlock<? extends Block>> BLOCKS = new LinkedHashMap<>();

    public static final DeferredHolder<EntityType<?>, EntityType<CopperGolem>> GOLEM = ENTITIES.register("copper_golem",
            () -> EntityType.Builder.of(CopperGolem::new, MobCategory.MISC)
                    .sized(0.49F, 0.98F)
                    .eyeHeight(0.8125F)
                    .clientTrackingRange(10)
                    .build("minecraft:copper_golem"));
    public static final DeferredHolder<EntityType<?>, EntityType<Mannequin>> MANNEQUIN = ENTITIES.register("mannequin",
            () -> EntityType.Builder.of(Mannequin::new, MobCategory.MISC)
                    .sized(0.6F, 1.8F)
                    .eyeHeight(1.62F)
                    .clientTrackingRange(10)
                    .build("minecraft:mannequin"));
    public static final DeferredItem<DeferredSpawnEggItem> GOLEM_EGG = ContentRegistry.item("copper_golem_spawn_egg",
            () -> new DeferredSpawnEggItem(GOLEM, 0xB87554, 0x74A88C, new Item.Properties()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GolemStatueEntity>> STATUE_ENTITY =
            BLOCK_ENTITIES.register("copper_golem_statue", () -> BlockEntityType.Builder.of(GolemStatueEntity::new,
                    BLOCKS.entrySet().stream().filter(entry -> entry.getKey().endsWith("golem_statue"))
                            .map(entry -> entry.getValue().get()).toArray(Block[]::new)).build(null));
    public static final DeferredHolder<PoiType, PoiType> ROD_POI = POIS.register("oxidizing_lightning_rods",
            () -> new PoiType(BLOCKS.entrySet().stream().filter(entry -> entry.getKey().endsWith("lightning_rod"))
                    .flatMap(entry -> entry.getValue().get().getStateDefinition().getPossibleStates().stream())
                    .collect(Collectors.toUnmodifiableSet()), 0, 1));

    /**
     * Guards against a second bootstrap registering each block again under the same names.
     */
    private static boolean initialized;

    public static void bootstrap() {
        if (initialized) return;
        initialized = true;
        // Four ages times two wax states gives eight statues and seven rods. Only the unwaxed age
        // 0 rod is skipped.
        for (int age = 0; age < 4; age++) {
            for (boolean waxed : new boolean[]{false, true}) {
                // The lambdas below need an effectively final copy of the loop counter, which is
                // mutated by the loop.
                int variant = age;
                String prefix = (waxed ? "waxed_" : "") + CopperContent.STAGES[variant];
                BLOCKS.put(prefix + "copper_golem_statue", ContentRegistry.block(prefix + "copper_golem_statue",
                        () -> new GolemStatueBlock(variant, waxed, BlockBehaviour.Properties
                                .ofFullCopy(Blocks.COPPER_BLOCK)
                                .sound(CopperAgeSounds.STATUE_BLOCK)
                                .noOcclusion()
                                .randomTicks()
                                .pushReaction(PushReaction.BLOCK)), StatueItem::new));
                // The unwaxed, unaged rod is the vanilla lightning rod.
                if (waxed || variant != 0) {
                    BLOCKS.put(prefix + "lightning_rod", ContentRegistry.block(prefix + "lightning_rod", () ->
                            new AgingLightningRod(variant, waxed, BlockBehaviour.Properties
                                    .ofFullCopy(Blocks.LIGHTNING_ROD).randomTicks())));
                }
            }
        }
    }

    public static GolemStatueBlock statue(int age, boolean waxed) {
        // Throws a NullPointerException if bootstrap has not run, and a ClassCastException if the
        // entry is not a statue. For example, age 2 and waxed builds "waxed_" plus STAGES[2] plus
        // "copper_golem_statue".
        return (GolemStatueBlock) BLOCKS.get((waxed ? "waxed_" : "") + CopperContent.STAGES[age] + "copper_golem_statue").get();
    }

    public static Block rod(int age, boolean waxed) {
        // Mirrors bootstrap's skip, so callers get the vanilla block for the one combination that
        // has no registered variant.
        if (!waxed && age == 0) return Blocks.LIGHTNING_ROD;
        return BLOCKS.get((waxed ? "waxed_" : "") + CopperContent.STAGES[age] + "lightning_rod").get();
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        BLOCK_ENTITIES.register(bus);
        POIS.register(bus);
        CopperAgeSounds.register(bus);
        // Both custom entity types need attributes at this event, or they cannot be created.
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(GOLEM.get(), CopperGolem.attributes().build());
            event.put(MANNEQUIN.get(), Mannequin.attributes().build());
        });
        // Adds the mod's bundled datapacks/copper_age folder as a built-in server data pack. It is
        // flagged always active and placed at the top of the pack order.
        bus.addListener((AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/copper_age"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport Copper Age integration"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP));
    }
}
