/*
 * Registers the copper chests, bars, chains and lanterns in each oxidation stage and wax state,
 * the wooden shelves and the copper torches. It also registers the block entity and particle types
 * they use, and their item handler capabilities. bootstrap must fill BLOCKS before the registries
 * run, because the CHEST and SHELF suppliers collect their valid blocks from that map by name
 * suffix, and chest() resolves variants from it by name.
 */
package dev.velvodex.futurebackport.copper;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CopperContent {
    /**
     * Name prefixes indexed by oxidation stage 0 to 3.
     */
    public static final String[] STAGES = { "", "exposed_", "weathered_", "oxidized_" };
    public static final String[] WOODS = { "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak", "bamboo", "crimson", "warped", "poplar" };
    /**
     * Maps each registry name to its deferred block, kept in insertion order. The block entity
     * suppliers and chest() read from it.
     */
    public static final Map<String, DeferredBlock<? extends Block>> BLOCKS = new LinkedHashMap<>();
    /**
     * These registries use the minecraft namespace.
     */
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "minecraft");
    private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "minecraft");
    /**
     * Built eagerly so that torch constructors can take the particle type directly, before the
     * deferred holder is resolved.
     */
    public static final SimpleParticleType FLAME_TYPE = new SimpleParticleType(false);
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAME = PARTICLES.register("copper_fire_flame", () -> FLAME_TYPE);
    /**
     * Valid blocks are all entries ending in copper_chest, waxed ones included. They are gathered
     * when the registry resolves the type, not at class load.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CopperChestEntity>> CHEST = ENTITIES.register("copper_chest", () -> BlockEntityType.Builder.of(
        CopperChestEntity::new,
        BLOCKS.entrySet().stream().filter(entry -> entry.getKey().endsWith("copper_chest")).map(entry -> entry.getValue().get()).toArray(Block[]::new)
    ).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ShelfEntity>> SHELF = ENTITIES.register("shelf", () -> BlockEntityType.Builder.of(
        ShelfEntity::new,
        BLOCKS.entrySet().stream().filter(entry -> entry.getKey().endsWith("_shelf")).map(entry -> entry.getValue().get()).toArray(Block[]::new)
    ).build(null));
    private static boolean initialized;

    private CopperContent() {
    }

    public static void bootstrap() {
        if (initialized) return;
        initialized = true;
        // Four stages times two wax states gives 8 variants for each of the 4 kinds, 32 blocks in
        // all. For example, stage 2 waxed gives the prefix waxed_weathered_, and stage 0 unwaxed
        // gives no prefix.
        for (int age = 0; age < 4; age++) {
            for (boolean waxed : new boolean[]{false, true}) {
                // An effectively final copy of age, so the lambdas can capture it.
                int stage = age;
                String prefix = (waxed ? "waxed_" : "") + STAGES[age];
                // Waxed variants are plain non-aging blocks. Unwaxed variants use the Aging
                // classes and get random ticks.
                add(prefix + "copper_chest", () -> waxed
                    ? new CopperChestBlock(stage, true, chestProperties(stage))
                    : new CopperChestBlock.Aging(stage, chestProperties(stage).randomTicks()));
                add(prefix + "copper_bars", () -> waxed
                    ? new CopperDecorations.Bars(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS).sound(SoundType.COPPER))
                    : new CopperDecorations.AgingBars(stage, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS).sound(SoundType.COPPER).randomTicks()));
                add(prefix + "copper_chain", () -> waxed
                    ? new ChainBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN))
                    : new CopperDecorations.AgingChain(stage, BlockBehaviour.Properties.ofFullCopy(Blocks.CHAIN).randomTicks()));
                add(prefix + "copper_lantern", () -> waxed
                    ? new LanternBlock(lanternProperties())
                    : new CopperDecorations.AgingLantern(stage, lanternProperties().randomTicks()));
            }
        }
        for (String wood : WOODS) {
            // Each shelf copies its wood's planks, looked up in the default namespace by name when
            // the supplier runs.
            add(wood + "_shelf", () -> new ShelfBlock(BlockBehaviour.Properties.ofFullCopy(
                    BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(wood + "_planks")))
                .strength(2.0f).sound(SoundType.CHISELED_BOOKSHELF).noOcclusion().pushReaction(PushReaction.BLOCK)));
        }
        // Registered directly on ContentRegistry.BLOCKS so it gets no item of its own. Its entries
        // are therefore added by hand. The vanilla wall torch drops a vanilla torch, so the loot
        // is taken from the copper torch instead.
        DeferredBlock<CopperDecorations.WallTorch> wall = ContentRegistry.BLOCKS.register(
            "copper_wall_torch", () -> new CopperDecorations.WallTorch(BlockBehaviour.Properties.ofFullCopy(Blocks.WALL_TORCH)
                .lootFrom(() -> BLOCKS.get("copper_torch").get())));
        ContentRegistry.BLOCK_ENTRIES.put("copper_wall_torch", wall);
        BLOCKS.put("copper_wall_torch", wall);
        // The item places the standing torch, or the wall torch when the attaching direction is
        // not DOWN.
        DeferredBlock<TorchBlock> torch = ContentRegistry.block(
            "copper_torch",
            () -> new TorchBlock(FLAME_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.TORCH)),
            block -> new StandingAndWallBlockItem(block, wall.get(), new Item.Properties(), Direction.DOWN));
        BLOCKS.put("copper_torch", torch);
    }

    private static BlockBehaviour.Properties chestProperties(int age) {
        // Stage 0 to 3 picks the matching vanilla copper block for the map colour. Any other age
        // throws.
        Block material = new Block[]{Blocks.COPPER_BLOCK, Blocks.EXPOSED_COPPER, Blocks.WEATHERED_COPPER, Blocks.OXIDIZED_COPPER}[age];
        return BlockBehaviour.Properties.of().mapColor(material.defaultMapColor()).strength(3.0f, 6.0f).sound(SoundType.COPPER).requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties lanternProperties() {
        return BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL).forceSolidOn().strength(3.5f).sound(SoundType.LANTERN).lightLevel(state -> 15).noOcclusion().pushReaction(PushReaction.DESTROY);
    }

    private static <T extends Block> void add(String name, Supplier<T> supplier) {
        BLOCKS.put(name, ContentRegistry.block(name, supplier));
    }

    public static CopperChestBlock chest(int age, boolean waxed) {
        // Rebuilds the registry name. For example, chest(1, false) reads exposed_copper_chest.
        // This only works after bootstrap and block registration.
        return (CopperChestBlock) BLOCKS.get((waxed ? "waxed_" : "") + STAGES[age] + "copper_chest").get();
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        PARTICLES.register(bus);
        CopperSounds.register(bus);
        bus.addListener(CopperContent::capabilities);
        bus.addListener(CopperContent::setup);
    }

    private static void setup(FMLCommonSetupEvent event) {
        // Queued to run on the main thread after parallel setup, because fire's flammability table
        // is shared state.
        event.enqueueWork(() -> {
            FireBlock fire = (FireBlock) Blocks.FIRE;
            for (String wood : WOODS) {
                // Shelves get ignite odds of 5 and burn odds of 20, except those of the nether
                // woods, which don't burn.
                if (!wood.equals("crimson") && !wood.equals("warped")) fire.setFlammable(BLOCKS.get(wood + "_shelf").get(), 5, 20);
            }
        });
    }

    private static void capabilities(RegisterCapabilitiesEvent event) {
        // The shelf entity is wrapped directly as a Container, for every side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, SHELF.get(), (entity, side) -> new InvWrapper(entity));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, CHEST.get(), (chest, side) -> {
            BlockState state = chest.getBlockState();
            // In a level, expose the combined inventory of a double chest.
            Container inventory = chest.getLevel() == null ? chest : ChestBlock.getContainer((ChestBlock) state.getBlock(), state, chest.getLevel(), chest.getBlockPos(), true);
            return inventory == null ? null : new InvWrapper(inventory);
        });
    }
}
