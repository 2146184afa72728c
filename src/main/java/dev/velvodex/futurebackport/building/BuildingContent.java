/*
 * Declares building-block sets: two recoloured oak wood families, two stone-like mineral families,
 * resin, calcite, snow and packed-ice bricks, and stairs and slabs for the vanilla wool and
 * concrete colours. Each block is queued through ContentRegistry, which also gives it a BlockItem,
 * and is recorded by name in BLOCKS. Flammable blocks are also queued in FIRE with two fire odds.
 * bootstrap must run before the shared registers are attached to the bus. setup may run only after
 * registration, because it resolves each FIRE supplier and hands the block to the vanilla fire
 * block.
 */
package dev.velvodex.futurebackport.building;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.extras.ExtrasSounds;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class BuildingContent {
    /**
     * Maps the name of every block this class adds to its holder, in declaration order. The wool
     * and wood loops look up stairs, slabs and fences here by their derived names.
     */
    public static final Map<String, DeferredBlock<? extends Block>> BLOCKS = new LinkedHashMap<>();
    /**
     * Maps each block supplier to {encouragement, flammability}. The entries are held until setup
     * because the blocks do not exist while bootstrap runs.
     */
    private static final Map<Supplier<? extends Block>, int[]> FIRE = new LinkedHashMap<>();
    /**
     * Guards bootstrap, so that a second call does not queue every name again.
     */
    private static boolean initialized;

    private BuildingContent() {
    }

    public static void bootstrap() {
        if (initialized) {
            return;
        }

        initialized = true;
        pale("pale_oak", MapColor.QUARTZ);
        pale("poplar", MapColor.COLOR_LIGHT_GRAY);
        mineral("sulfur", MapColor.COLOR_YELLOW);
        mineral("cinnabar", MapColor.COLOR_RED);
        add("resin_clump", () -> new ResinClumpBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_ORANGE)
                .replaceable()
                .noCollission()
                .sound(ExtrasSounds.RESIN)
                .ignitedByLava()
                .pushReaction(PushReaction.DESTROY)));
        // Resin brick is only an item; the resin_brick shape names below belong to the
        // resin_bricks block.
        ContentRegistry.item("resin_brick", () -> new Item(new Item.Properties()));
        add("resin_block", () -> new Block(BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_ORANGE)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .sound(ExtrasSounds.RESIN)));
        var resinBricks = add("resin_bricks", () -> new Block(stone(MapColor.TERRACOTTA_ORANGE)
                .sound(ExtrasSounds.RESIN_BRICKS)));
        shapes("resin_brick", resinBricks, true);
        add("chiseled_resin_bricks", () -> new Block(stone(MapColor.TERRACOTTA_ORANGE)
                .sound(ExtrasSounds.RESIN_BRICKS)));
        // These shapes use the vanilla calcite block as their base, so they copy its properties
        // when built.
        shapes("calcite", () -> Blocks.CALCITE, true);
        add("calcite_pillar", () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CALCITE)));
        var polished = add("polished_calcite", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.CALCITE)));
        shapes("polished_calcite", polished, true);
        var calciteBricks = add(
                "polished_calcite_bricks",
                () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.CALCITE))
        );
        shapes("polished_calcite_brick", calciteBricks, true);
        // Starts from snow block properties, then overrides the strength and requires the correct
        // tool, so the bricks drop only when mined with it.
        var snowBricks = add("snow_bricks", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.SNOW_BLOCK)
                .strength(0.6F)
                .requiresCorrectToolForDrops()));
        shapes("snow_brick", snowBricks, true);
        // Friction is reset to 0.6, the ordinary-block default, replacing the value copied from
        // packed ice.
        var iceBricks = add("packed_ice_bricks", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.PACKED_ICE)
                .friction(0.6F)
                .requiresCorrectToolForDrops()));
        shapes("packed_ice_brick", iceBricks, true);
        add("chiseled_packed_ice", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.PACKED_ICE)
                .friction(0.6F)
                .requiresCorrectToolForDrops()));
        add("chiseled_soulshale", () -> new Block(BlockBehaviour.Properties.of()
                .mapColor(MapColor.WARPED_STEM)
                .strength(2.0F, 6.0F)
                .sound(ExtrasSounds.SOULSHALE)));

        // Sixteen colours times two materials give 32 vanilla base blocks. Each gets only stairs
        // and a slab, making 64 new blocks; for example, red plus wool yields red_wool_stairs and
        // red_wool_slab.
        for (var color : new String[] {
                "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"
        }) {
            for (var material : new String[] {"wool", "concrete"}) {
                var name = color + "_" + material;
                // Looks up the vanilla block by id only when the supplier runs. name is a fresh
                // local on each iteration, so each lambda captures its own block id.
                Supplier<Block> block = () -> BuiltInRegistries.BLOCK
                        .get(ResourceLocation.withDefaultNamespace(name));
                shapes(name, block, false);
                if (material.equals("wool")) {
                    // These lookups succeed because shapes has just put the stairs and slab into
                    // BLOCKS. Concrete variants get no fire entry.
                    FIRE.put(BLOCKS.get(name + "_stairs"), new int[] {30, 60});
                    FIRE.put(BLOCKS.get(name + "_slab"), new int[] {30, 60});
                }
            }
        }
    }

    public static void setup() {
        var fire = (FireBlock) Blocks.FIRE;
        // odds[0] is passed as encouragement and odds[1] as flammability. block.get() works here
        // only because registration has finished.
        FIRE.forEach((block, odds) -> fire.setFlammable(block.get(), odds[0], odds[1]));
    }

    /**
     * Shared base for the mineral and resin brick blocks: stone sound, bass drum note, hardness
     * 1.5 and blast resistance 6, with drops only when mined with the correct tool.
     */
    private static BlockBehaviour.Properties stone(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .sound(SoundType.STONE)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .requiresCorrectToolForDrops()
                .strength(1.5F, 6.0F);
    }

    /**
     * Builds 13 blocks. For sulfur these are sulfur, polished_sulfur, sulfur_bricks and
     * chiseled_sulfur, plus stairs, slab and wall for the first three, for example
     * sulfur_brick_wall.
     */
    private static void mineral(String name, MapColor color) {
        var base = add(name, () -> new Block(stone(color)));
        shapes(name, base, true);
        var polished = add("polished_" + name, () -> new Block(stone(color)));
        shapes("polished_" + name, polished, true);
        var bricks = add(name + "_bricks", () -> new Block(stone(color)));
        shapes(name + "_brick", bricks, true);
        add("chiseled_" + name, () -> new Block(stone(color)));
    }

    /**
     * Adds name_stairs and name_slab, plus name_wall when walls is true, each copying the base's
     * properties. base.get() runs inside the lambdas, so a deferred base is resolved only when
     * these blocks are built.
     */
    private static void shapes(
            String name, Supplier<? extends Block> base, boolean walls
    ) {
        add(
                name + "_stairs",
                () -> new StairBlock(
                        base.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(base.get())
                )
        );
        add(name + "_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(base.get())));
        if (walls) {
            add(
                    name + "_wall",
                    () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(base.get()).forceSolidOn())
            );
        }
    }

    /**
     * Builds 13 blocks from oak properties recoloured with color: log, wood and their stripped
     * forms, planks, stairs, slab, fence, fence gate, door, trapdoor, button and pressure plate.
     * The oak wood type and block set give the gate, door, trapdoor, button and plate oak sounds
     * and behaviour.
     */
    private static void pale(String name, MapColor color) {
        for (var type : new String[] {"log", "wood"}) {
            var log = add(
                    name + "_" + type,
                    () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)
                            .mapColor(color))
            );
            var stripped = add(
                    "stripped_" + name + "_" + type,
                    () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG)
                            .mapColor(color))
            );
            // Logs, wood and their stripped forms get {5, 5}; the planks-based blocks get {5, 20}
            // at the end of this method.
            FIRE.put(log, new int[] {5, 5});
            FIRE.put(stripped, new int[] {5, 5});
        }

        var planks = add(
                name + "_planks",
                () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).mapColor(color))
        );
        shapes(name, planks, false);
        add(
                name + "_fence",
                () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).mapColor(color))
        );
        add(
                name + "_fence_gate",
                () -> new FenceGateBlock(
                        WoodType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE).mapColor(color)
                )
        );
        add(
                name + "_door",
                () -> new DoorBlock(
                        BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR).mapColor(color)
                )
        );
        add(
                name + "_trapdoor",
                () -> new TrapDoorBlock(
                        BlockSetType.OAK,
                        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR).mapColor(color)
                )
        );
        add(
                name + "_button",
                () -> new ButtonBlock(
                        BlockSetType.OAK, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON)
                )
        );
        add(
                name + "_pressure_plate",
                () -> new PressurePlateBlock(
                        BlockSetType.OAK,
                        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE).mapColor(color)
                )
        );
        // Door, trapdoor, button and pressure plate get no FIRE entry. For pale_oak the lookups
        // are pale_oak_planks, pale_oak_stairs, pale_oak_slab, pale_oak_fence and
        // pale_oak_fence_gate, all added above.
        for (var block : new String[] {"planks", "stairs", "slab", "fence", "fence_gate"}) {
            FIRE.put(BLOCKS.get(name + "_" + block), new int[] {5, 20});
        }
    }

    /**
     * Uses the two-argument ContentRegistry.block, so every block here also gets a default
     * BlockItem of the same name before being recorded in BLOCKS.
     */
    private static <T extends Block> DeferredBlock<T> add(String name, Supplier<T> block) {
        var holder = ContentRegistry.block(name, block);
        BLOCKS.put(name, holder);
        return holder;
    }
}
