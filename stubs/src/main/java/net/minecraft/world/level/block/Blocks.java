// Stand-in for Minecraft's Blocks (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.OffsetType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Registers a chosen set of vanilla-named blocks into the built-in block registry as static
 * fields, building their properties from the private preset helpers. A static block then links the
 * copper ageing chain, adds wool, concrete and plank blocks, and fills a few block tags by id.
 */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().air()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(Properties.of().replaceable().noCollission().air()));
    public static final Block STONE = register("stone", new Block(stone(MapColor.STONE, 1.5F, 6.0F)));
    public static final Block CALCITE = register("calcite", new Block(stone(MapColor.TERRACOTTA_WHITE, 0.75F, 0.75F)));
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", new Block(stone(MapColor.TERRACOTTA_BROWN, 1.5F, 1.0F)));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", new Block(stone(MapColor.TERRACOTTA_BROWN, 1.5F, 3.0F)
            .forceSolidOn().noOcclusion().randomTicks().offsetType(OffsetType.XZ).pushReaction(PushReaction.DESTROY)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * Plain Block here, whereas the game's glass pane is an IronBarsBlock that connects to its
     * neighbours.
     */
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    /**
     * GRASS_BLOCK and FARMLAND are plain Blocks here, not the game's GrassBlock and FarmBlock, so
     * they have none of that spreading or moisture behaviour.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().mapColor(MapColor.DIRT).randomTicks().strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block SAND = register("sand", new FallingBlock(Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
    public static final Block RED_SAND = register("red_sand", new FallingBlock(Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(0.5F).sound(SoundType.SAND)));
    public static final Block TERRACOTTA = register("terracotta", new Block(stone(MapColor.COLOR_ORANGE, 1.25F, 4.2F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, fluid(MapColor.WATER)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, fluid(MapColor.FIRE).lightLevel(state -> 15)));
    /**
     * A plain full Block with no layers property, unlike the game's SnowLayerBlock.
     */
    public static final Block SNOW = register("snow", new Block(Properties.of().mapColor(MapColor.SNOW).replaceable().randomTicks().strength(0.1F)
            .requiresCorrectToolForDrops().sound(SoundType.SNOW).pushReaction(PushReaction.DESTROY)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().mapColor(MapColor.SNOW).requiresCorrectToolForDrops().strength(0.2F).sound(SoundType.SNOW)));
    public static final Block POWDER_SNOW = register("powder_snow", new PowderSnowBlock(Properties.of().mapColor(MapColor.SNOW).strength(0.25F).sound(SoundType.SNOW).noOcclusion()));
    /**
     * These ice blocks are TransparentBlocks, not the game's IceBlock and FrostedIceBlock, so they
     * never melt into water or age away.
     */
    public static final Block ICE = register("ice", new TransparentBlock(ice(0.98F).randomTicks().noOcclusion()));
    public static final Block PACKED_ICE = register("packed_ice", new Block(ice(0.98F).instrument(NoteBlockInstrument.CHIME)));
    public static final Block BLUE_ICE = register("blue_ice", new TransparentBlock(ice(0.989F).strength(2.8F)));
    public static final Block FROSTED_ICE = register("frosted_ice", new TransparentBlock(ice(0.98F).randomTicks().noOcclusion()));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().instabreak()
            .lightLevel(state -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(wood(2.0F, 3.0F)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(wood(2.0F, 2.0F)));
    public static final Block SPRUCE_LOG = register("spruce_log", new RotatedPillarBlock(wood(2.0F, 2.0F).mapColor(MapColor.PODZOL)));
    public static final Block BIRCH_LOG = register("birch_log", new RotatedPillarBlock(wood(2.0F, 2.0F).mapColor(MapColor.SAND)));
    public static final Block JUNGLE_LOG = register("jungle_log", new RotatedPillarBlock(wood(2.0F, 2.0F).mapColor(MapColor.DIRT)));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new RotatedPillarBlock(wood(2.0F, 2.0F).mapColor(MapColor.COLOR_BROWN)));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new RotatedPillarBlock(wood(2.0F, 2.0F)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(leaves()));
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new LeavesBlock(leaves()));
    public static final Block CHERRY_LEAVES = register("cherry_leaves", new LeavesBlock(leaves().mapColor(MapColor.COLOR_PINK)));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(grower("oak", false), plant().randomTicks()));
    public static final Block DARK_OAK_SAPLING = register("dark_oak_sapling", new SaplingBlock(grower("dark_oak", true), plant().randomTicks()));
    public static final Block CHERRY_SAPLING = register("cherry_sapling", new SaplingBlock(grower("cherry", false), plant().randomTicks()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(wood(2.0F, 3.0F).forceSolidOn()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, wood(2.0F, 3.0F).forceSolidOn()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, wood(3.0F, 3.0F).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(BlockSetType.OAK, wood(3.0F, 3.0F).noOcclusion()));
    public static final Block OAK_BUTTON = register("oak_button", new ButtonBlock(BlockSetType.OAK, 30, wood(0.5F, 0.5F).noCollission().pushReaction(PushReaction.DESTROY)));
    /**
     * Uses the oak block set, and the cherry hanging signs below use WoodType.OAK, where the game
     * uses the cherry ones.
     */
    public static final Block CHERRY_BUTTON = register("cherry_button", new ButtonBlock(BlockSetType.OAK, 30, wood(0.5F, 0.5F).noCollission().pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", new PressurePlateBlock(BlockSetType.OAK, wood(0.5F, 0.5F).noCollission().pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK, sign()));
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", new WallSignBlock(WoodType.OAK, sign().dropsLike(OAK_SIGN)));
    public static final Block OAK_HANGING_SIGN = register("oak_hanging_sign", new CeilingHangingSignBlock(WoodType.OAK, sign()));
    public static final Block OAK_WALL_HANGING_SIGN = register("oak_wall_hanging_sign", new WallHangingSignBlock(WoodType.OAK, sign().dropsLike(OAK_HANGING_SIGN)));
    public static final Block CHERRY_HANGING_SIGN = register("cherry_hanging_sign", new CeilingHangingSignBlock(WoodType.OAK, sign()));
    public static final Block CHERRY_WALL_HANGING_SIGN = register("cherry_wall_hanging_sign", new WallHangingSignBlock(WoodType.OAK, sign().dropsLike(CHERRY_HANGING_SIGN)));
    /**
     * BushBlock rather than the game's TallGrassBlock, so short grass and fern take no bone meal.
     */
    public static final Block SHORT_GRASS = register("short_grass", new BushBlock(plant().replaceable().offsetType(OffsetType.XYZ).ignitedByLava()));
    public static final Block FERN = register("fern", new BushBlock(plant().replaceable().offsetType(OffsetType.XYZ).ignitedByLava()));
    /**
     * A plain BushBlock, so unlike the game's DeadBushBlock it survives only on dirt-tagged blocks
     * or farmland, not on sand or terracotta.
     */
    public static final Block DEAD_BUSH = register("dead_bush", new BushBlock(plant().mapColor(MapColor.WOOD).replaceable().ignitedByLava()));
    public static final Block DANDELION = register("dandelion", new FlowerBlock(MobEffects.SATURATION, 0.35F, plant().offsetType(OffsetType.XZ)));
    public static final Block POPPY = register("poppy", new FlowerBlock(MobEffects.NIGHT_VISION, 5.0F, plant().offsetType(OffsetType.XZ)));
    public static final Block WITHER_ROSE = register("wither_rose", new FlowerBlock(MobEffects.WITHER, 8.0F, plant().offsetType(OffsetType.XZ)));
    /**
     * BushBlock rather than the game's MushroomBlock, so mushrooms need dirt or farmland below and
     * never spread.
     */
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new BushBlock(plant().mapColor(MapColor.COLOR_BROWN).randomTicks().lightLevel(state -> 1)));
    public static final Block RED_MUSHROOM = register("red_mushroom", new BushBlock(plant().mapColor(MapColor.COLOR_RED).randomTicks()));
    public static final Block PINK_PETALS = register("pink_petals", new PinkPetalsBlock(plant()));
    public static final Block VINE = register("vine", new VineBlock(plant().replaceable().randomTicks().strength(0.2F).ignitedByLava()));
    /**
     * An anonymous MultifaceBlock with its own spreader stands in for the game's GlowLichenBlock.
     */
    public static final Block GLOW_LICHEN = register("glow_lichen", new MultifaceBlock(plant().mapColor(MapColor.GLOW_LICHEN).replaceable().strength(0.2F).lightLevel(state -> 7)) {
        private final MultifaceSpreader spreader = new MultifaceSpreader(this);

        @Override
        public MultifaceSpreader getSpreader() {
            return spreader;
        }
    });
    public static final Block MOSS_BLOCK = register("moss_block", new Block(Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F).sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    /**
     * A full plain Block, not the game's thin CarpetBlock.
     */
    public static final Block MOSS_CARPET = register("moss_carpet", new Block(Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F).sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block CACTUS = register("cactus", new CactusBlock(Properties.of().mapColor(MapColor.PLANT).randomTicks().strength(0.4F).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block POTTED_OAK_SAPLING = register("potted_oak_sapling", new FlowerPotBlock(OAK_SAPLING, pot()));
    public static final Block POTTED_DARK_OAK_SAPLING = register("potted_dark_oak_sapling", new FlowerPotBlock(DARK_OAK_SAPLING, pot()));
    public static final Block POTTED_POPPY = register("potted_poppy", new FlowerPotBlock(POPPY, pot()));
    public static final Block HAY_BLOCK = register("hay_block", new RotatedPillarBlock(Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.5F).sound(SoundType.GRASS)));
    public static final Block BONE_BLOCK = register("bone_block", new RotatedPillarBlock(stone(MapColor.SAND, 2.0F, 2.0F)));
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", new RotatedPillarBlock(stone(MapColor.QUARTZ, 0.8F, 0.8F)));
    public static final Block HONEYCOMB_BLOCK = register("honeycomb_block", new Block(Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(0.6F)));
    public static final Block SHROOMLIGHT = register("shroomlight", new Block(Properties.of().mapColor(MapColor.COLOR_RED).strength(1.0F).sound(SoundType.WOOD).lightLevel(state -> 15)));
    public static final Block CHISELED_BOOKSHELF = register("chiseled_bookshelf", new Block(wood(1.5F, 1.5F).sound(SoundType.CHISELED_BOOKSHELF)));
    public static final Block MUD_BRICK_WALL = register("mud_brick_wall", new WallBlock(stone(MapColor.TERRACOTTA_LIGHT_GRAY, 1.5F, 3.0F).forceSolidOn()));
    public static final Block TUFF_BRICK_WALL = register("tuff_brick_wall", new WallBlock(stone(MapColor.TERRACOTTA_GRAY, 1.5F, 6.0F).forceSolidOn()));
    public static final Block RED_BED = register("red_bed", new BedBlock(DyeColor.RED, wood(0.2F, 0.2F).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new CarvedPumpkinBlock(wood(1.0F, 1.0F).mapColor(MapColor.COLOR_ORANGE).pushReaction(PushReaction.DESTROY)));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new CarvedPumpkinBlock(wood(1.0F, 1.0F).mapColor(MapColor.COLOR_ORANGE).lightLevel(state -> 15).pushReaction(PushReaction.DESTROY)));
    public static final Block TORCH = register("torch", new TorchBlock(ParticleTypes.FLAME, torch()));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(ParticleTypes.FLAME, torch().dropsLike(TORCH)));
    public static final Block CHAIN = register("chain", new ChainBlock(metal(5.0F, 6.0F).forceSolidOn().noOcclusion()));
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(metal(5.0F, 6.0F).noOcclusion()));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(metal(3.5F, 3.5F).sound(SoundType.LANTERN).lightLevel(state -> 10).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new AmethystClusterBlock(7.0F, 3.0F, Properties.of().mapColor(MapColor.COLOR_PURPLE)
            .forceSolidOn().noOcclusion().sound(SoundType.GLASS).strength(1.5F).lightLevel(state -> 5).pushReaction(PushReaction.DESTROY)));
    public static final Block COPPER_BLOCK = register("copper_block", new WeatheringCopperFullBlock(WeatherState.UNAFFECTED, copper(MapColor.COLOR_ORANGE)));
    public static final Block EXPOSED_COPPER = register("exposed_copper", new WeatheringCopperFullBlock(WeatherState.EXPOSED, copper(MapColor.TERRACOTTA_LIGHT_GRAY)));
    public static final Block WEATHERED_COPPER = register("weathered_copper", new WeatheringCopperFullBlock(WeatherState.WEATHERED, copper(MapColor.WARPED_STEM)));
    public static final Block OXIDIZED_COPPER = register("oxidized_copper", new WeatheringCopperFullBlock(WeatherState.OXIDIZED, copper(MapColor.WARPED_NYLIUM)));
    public static final Block WAXED_COPPER_BLOCK = register("waxed_copper_block", new Block(Properties.ofFullCopy(COPPER_BLOCK)));
    public static final Block WAXED_EXPOSED_COPPER = register("waxed_exposed_copper", new Block(Properties.ofFullCopy(EXPOSED_COPPER)));
    public static final Block WAXED_WEATHERED_COPPER = register("waxed_weathered_copper", new Block(Properties.ofFullCopy(WEATHERED_COPPER)));
    public static final Block WAXED_OXIDIZED_COPPER = register("waxed_oxidized_copper", new Block(Properties.ofFullCopy(OXIDIZED_COPPER)));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new LightningRodBlock(copper(MapColor.COLOR_ORANGE).forceSolidOn().noOcclusion()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(metal(5.0F, 6.0F)));
    public static final Block CHEST = register("chest", new ChestBlock(wood(2.5F, 2.5F), () -> BlockEntityType.CHEST));
    public static final Block TRAPPED_CHEST = register("trapped_chest", new ChestBlock(wood(2.5F, 2.5F), () -> BlockEntityType.TRAPPED_CHEST));
    /**
     * Plain Block rather than the game's EnderChestBlock, so it has no block entity or storage.
     */
    public static final Block ENDER_CHEST = register("ender_chest", new Block(stone(MapColor.STONE, 22.5F, 600.0F).lightLevel(state -> 7)));
    public static final Block NOTE_BLOCK = register("note_block", new NoteBlock(wood(0.8F, 0.8F)));
    public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(wood(2.0F, 6.0F).mapColor(MapColor.DIRT)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(stone(MapColor.STONE, 3.5F, 3.5F)));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(portal().randomTicks().lightLevel(state -> 11)));
    public static final Block END_PORTAL = register("end_portal", new EndPortalBlock(portal().mapColor(MapColor.COLOR_BLACK).lightLevel(state -> 15)));
    /**
     * MAGMA_BLOCK, TNT and SLIME_BLOCK are plain Blocks here, without the game's burning, priming
     * or bouncing behaviour.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(stone(MapColor.COLOR_RED, 0.5F, 0.5F).lightLevel(state -> 3)));
    public static final Block TNT = register("tnt", new Block(Properties.of().mapColor(MapColor.FIRE).instabreak().sound(SoundType.GRASS).ignitedByLava()));
    public static final Block SLIME_BLOCK = register("slime_block", new Block(Properties.of().mapColor(MapColor.GRASS).friction(0.8F).noOcclusion()));
    public static final Block END_GATEWAY = register("end_gateway", new EndGatewayBlock(portal().mapColor(MapColor.COLOR_BLACK).lightLevel(state -> 15)));

    static {
        // The game derives this ageing chain inside WeatheringCopper itself; here it is filled by
        // hand after the copper fields exist.
        WeatheringCopper.NEXT_BY_BLOCK.put(COPPER_BLOCK, EXPOSED_COPPER);
        WeatheringCopper.NEXT_BY_BLOCK.put(EXPOSED_COPPER, WEATHERED_COPPER);
        WeatheringCopper.NEXT_BY_BLOCK.put(WEATHERED_COPPER, OXIDIZED_COPPER);
        for (DyeColor color : DyeColor.values()) {
            register(color.getName() + "_wool", new Block(Properties.of().mapColor(color.getMapColor()).instrument(NoteBlockInstrument.GUITAR).strength(0.8F).sound(SoundType.WOOL).ignitedByLava()));
            register(color.getName() + "_concrete", new Block(Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(1.8F)));
        }
        // The other woods' planks, whose properties the mod's shelves copy by id; the nether woods' do not catch fire from lava.
        for (String wood : new String[] {"spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"}) {
            Properties planks = Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).sound(SoundType.WOOD).strength(2.0F, 3.0F);
            register(wood + "_planks", new Block(wood.equals("crimson") || wood.equals("warped") ? planks : planks.ignitedByLava()));
        }
        // The game fills tags from data packs; here each listed tag gets only the ids given.
        MappedRegistry<Block> registry = (MappedRegistry<Block>) BuiltInRegistries.BLOCK;
        registry.addToTag(BlockTags.BASE_STONE_OVERWORLD, ResourceLocation.withDefaultNamespace("stone"));
        registry.addToTag(BlockTags.AZALEA_ROOT_REPLACEABLE, ResourceLocation.withDefaultNamespace("stone"), ResourceLocation.withDefaultNamespace("dirt"));
        registry.addToTag(BlockTags.ANIMALS_SPAWNABLE_ON, ResourceLocation.withDefaultNamespace("grass_block"));
        registry.addToTag(BlockTags.SAND, ResourceLocation.withDefaultNamespace("sand"), ResourceLocation.withDefaultNamespace("red_sand"));
    }

    public static void bootstrap() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    private static Properties stone(MapColor color, float hardness, float resistance) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(hardness, resistance);
    }

    private static Properties wood(float hardness, float resistance) {
        return Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).sound(SoundType.WOOD).ignitedByLava().strength(hardness, resistance);
    }

    private static Properties metal(float hardness, float resistance) {
        return Properties.of().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(hardness, resistance).sound(SoundType.METAL);
    }

    private static Properties copper(MapColor color) {
        return metal(3.0F, 6.0F).mapColor(color).sound(SoundType.COPPER);
    }

    private static Properties ice(float friction) {
        return Properties.of().mapColor(MapColor.ICE).friction(friction).strength(0.5F).sound(SoundType.GLASS);
    }

    private static Properties fluid(MapColor color) {
        return Properties.of().mapColor(color).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).liquid();
    }

    private static Properties leaves() {
        return Properties.of().mapColor(MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion().ignitedByLava().pushReaction(PushReaction.DESTROY);
    }

    private static Properties plant() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY);
    }

    private static Properties pot() {
        return Properties.of().instabreak().noOcclusion().pushReaction(PushReaction.DESTROY);
    }

    private static Properties sign() {
        return wood(1.0F, 1.0F).forceSolidOn().noCollission();
    }

    private static Properties torch() {
        return Properties.of().noCollission().instabreak().lightLevel(state -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY);
    }

    private static Properties portal() {
        return Properties.of().noCollission().strength(-1.0F, 3600000.0F).sound(SoundType.GLASS).pushReaction(PushReaction.BLOCK);
    }

    /**
     * The game's oak grower also has fancy and bee-nest variants that this never sets.
     */
    private static TreeGrower grower(String name, boolean mega) {
        Optional<ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>>> key =
                Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.withDefaultNamespace(name)));
        return mega ? new TreeGrower(name, key, Optional.empty(), Optional.empty()) : new TreeGrower(name, Optional.empty(), key, Optional.empty());
    }
}
