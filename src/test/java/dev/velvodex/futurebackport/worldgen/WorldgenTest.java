/*
 * Tests that worldgen features and chunk decoration produce the expected blocks and biome wiring,
 * using the LEVEL and LAUNCHER inherited from JobTest. Each block test builds terrain first: stone
 * caves, ice slabs or a grass floor, and for some tests biome marks. It then asks LAUNCHER either
 * to decorate one chunk or to place a named feature at a position. It judges the result by
 * counting blocks in fixed boxes. The last test places nothing and instead reads the registries:
 * the overworld multi-noise preset and the loaded overworld generator's biome source.
 */
package dev.velvodex.futurebackport.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import dev.velvodex.futurebackport.winter.WinterContent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.LevelStem;
import org.junit.jupiter.api.Test;

/** The worldgen jobs, in x 8048..8199, z 8192..8239 of the overworld. */
class WorldgenTest extends JobTest {
    /**
     * Turns biome keys into the holders that setBiome stores and that possibleBiomes compares
     * against; registryOrThrow throws when the level lacks the biome registry.
     */
    private static final Registry<Biome> BIOMES = LEVEL.registryAccess().registryOrThrow(Registries.BIOME);

    /**
     * Both corners are inclusive, so x 8050..8052 is three blocks wide. Only the UPDATE_CLIENTS
     * flag is passed, not UPDATE_NEIGHBORS, so neighbours are not notified when stone or air is
     * placed.
     */
    private static void fill(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (BlockPos pos : BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1)) {
            // betweenClosed hands out one mutable position that moves on every step, so a fixed
            // copy is passed to setBlock.
            LEVEL.setBlock(pos.immutable(), block.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * The box holds (x1-x0+1)(y1-y0+1)(z1-z0+1) positions, for example 3*5*3 = 45 for a whole
     * cave. The mutable cursor is read at once and never kept, so no copy is needed here.
     */
    private static long count(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        long found = 0;
        for (BlockPos pos : BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1)) {
            found += LEVEL.getBlockState(pos).is(block) ? 1 : 0;
        }
        return found;
    }

    /**
     * For example, id("large_icicle") gives futurebackport:large_icicle.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("futurebackport", path);
    }

    /** WG1: decorating a chunk freezes its ice caves cave to packed ice; a cave of another biome stays stone. */
    @Test
    void iceCaveDecorationFreezesIceCaves() throws Exception {
        // Builds two identical caves 8 blocks apart on x. Each is a 3x5x3 stone block (y 10..14)
        // hollowed to 3x3x3 air (y 11..13), leaving a 3x3 stone floor at y 10 and roof at y 14.
        for (int x : new int[] {8050, 8058}) {
            fill(Blocks.STONE, x, 10, 8194, x + 2, 14, 8196);
            fill(Blocks.AIR, x, 11, 8194, x + 2, 13, 8196);
        }
        // Only the first cave's air is marked ice caves; the second keeps the level's own biome.
        for (BlockPos pos : BlockPos.betweenClosed(8050, 11, 8194, 8052, 13, 8196)) {
            LEVEL.setBiome(pos, BIOMES.getHolderOrThrow(WorldgenContent.ICE_CAVES));
        }
        // 8050 >> 4 = 503, and that chunk spans x 8048..8063, z 8192..8207, so this one call
        // decorates both caves.
        LAUNCHER.decorate(LEVEL, new ChunkPos(new BlockPos(8050, 0, 8194)));
        // Floor and roof are each a 3x3 layer, so 9 packed ice apiece means every shell block
        // there froze.
        assertEquals(9, count(Blocks.PACKED_ICE, 8050, 10, 8194, 8052, 10, 8196));
        assertEquals(9, count(Blocks.PACKED_ICE, 8050, 14, 8194, 8052, 14, 8196));
        // The second cave's 45 positions must still be its 18 stone plus 27 air, so nothing was
        // placed in it.
        assertEquals(45, count(Blocks.STONE, 8058, 10, 8194, 8060, 14, 8196) + count(Blocks.AIR, 8058, 10, 8194, 8060, 14, 8196));
    }

    /** WG2: a large icicle grows ice cones from a tagged floor and roof 20 apart; a gap under 10 places nothing. */
    @Test
    void largeIcicleGrowsBetweenFloorAndRoof() throws Exception {
        // Places a stone floor at y 60 and a roof at y 81, each 15x15 around x 8075, z 8207,
        // leaving 81-60-1 = 20 air blocks between them.
        fill(Blocks.STONE, 8068, 60, 8200, 8082, 60, 8214);
        fill(Blocks.STONE, 8068, 81, 8200, 8082, 81, 8214);
        assertTrue(LAUNCHER.placeFeature(LEVEL, id("large_icicle"), new BlockPos(8075, 70, 8207)));
        // The floor and roof blocks themselves turn to packed ice, and so does at least the first
        // air block beside each of them.
        for (int y : new int[] {60, 61, 80, 81}) {
            assertTrue(LEVEL.getBlockState(new BlockPos(8075, y, 8207)).is(Blocks.PACKED_ICE), "y " + y);
        }
        // A new roof at y 90 over the old one at 81 leaves air at y 82..89, only 8 blocks, so
        // placement from y 85 must fail and put no ice in that gap.
        fill(Blocks.STONE, 8068, 90, 8200, 8082, 90, 8214);
        assertFalse(LAUNCHER.placeFeature(LEVEL, id("large_icicle"), new BlockPos(8075, 85, 8207)));
        assertEquals(0, count(Blocks.PACKED_ICE, 8068, 82, 8200, 8082, 89, 8214));
    }

    /** WG3: a crevasse cuts a brittle-ice crack over a water shaft into thick ice; thin ice stays unchanged. */
    @Test
    void iceCrevasseCutsThickIceOnly() throws Exception {
        // Builds a 41x12x41 packed-ice slab, y 50..61, centred on x 8104, z 8216; the crevasse is
        // placed from y 62, just above the top.
        fill(Blocks.PACKED_ICE, 8084, 50, 8196, 8124, 61, 8236);
        assertTrue(LAUNCHER.placeFeature(LEVEL, id("ice_crevasse"), new BlockPos(8104, 62, 8216)));
        // Only the top layer, y 61, is searched for brittle ice, so each block found counts as one
        // crack mouth.
        long mouths = count(WinterContent.BRITTLE_ICE.get(), 8084, 61, 8196, 8124, 61, 8236);
        assertTrue(mouths >= 10);
        // Water is counted in y 51..60, leaving out the bottom layer; with 10 mouths this needs at
        // least 40 water blocks below them.
        assertTrue(count(Blocks.WATER, 8084, 51, 8196, 8124, 60, 8236) >= 4 * mouths);
        // A slab only 4 thick, y 58..61, serves as the thin ice.
        fill(Blocks.PACKED_ICE, 8148, 58, 8196, 8188, 61, 8236);
        assertFalse(LAUNCHER.placeFeature(LEVEL, id("ice_crevasse"), new BlockPos(8168, 62, 8216)));
        // 41*41*4 = 6724, so every block of the thin slab must still be packed ice.
        assertEquals(41 * 41 * 4, count(Blocks.PACKED_ICE, 8148, 58, 8196, 8188, 61, 8236));
    }

    /** WIL8: decorating a dappled forest chunk of grass grows poplars. */
    @Test
    void dappledForestGrowsPoplars() throws Exception {
        // Lays grass over 24x24 around chunk x 8128..8143, z 8208..8223 (8128 = 508*16); the biome
        // is set only inside that chunk, from y 64 to 75.
        fill(Blocks.GRASS_BLOCK, 8124, 63, 8204, 8147, 63, 8227);
        for (BlockPos pos : BlockPos.betweenClosed(8128, 64, 8208, 8143, 75, 8223)) {
            LEVEL.setBiome(pos, BIOMES.getHolderOrThrow(WorldgenContent.DAPPLED_FOREST));
        }
        LAUNCHER.decorate(LEVEL, new ChunkPos(new BlockPos(8128, 0, 8208)));
        // The log block is looked up by id in the block registry, and logs are counted anywhere
        // above the grass up to y 75.
        assertTrue(count(BuiltInRegistries.BLOCK.get(mc("poplar_log")), 8124, 64, 8204, 8147, 75, 8227) >= 7);
    }

    /** WG4: at server start the ice caves join the overworld preset and the loaded world's biomes, which keep all old ones. */
    @Test
    void iceCavesJoinTheOverworld() {
        // The (climate point, biome) pairs of the overworld multi-noise preset.
        var preset = LEVEL.registryAccess().registryOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                .get(mc("overworld")).parameters().values();
        // At least one ice caves entry must have a temperature span of exactly -1.0..-0.45.
        assertTrue(preset.stream().anyMatch(p -> p.getSecond().is(WorldgenContent.ICE_CAVES)
                && p.getFirst().temperature().equals(Climate.Parameter.span(-1.0F, -0.45F))));
        // The biome source of the overworld stem the server actually loaded, as opposed to the
        // preset above.
        var source = LEVEL.registryAccess().registryOrThrow(Registries.LEVEL_STEM).get(LevelStem.OVERWORLD).generator().getBiomeSource();
        assertTrue(source.possibleBiomes().contains(BIOMES.getHolderOrThrow(WorldgenContent.ICE_CAVES)));
        assertTrue(source.possibleBiomes().contains(BIOMES.getHolderOrThrow(WorldgenContent.PALE_GARDEN)));
        assertTrue(source.possibleBiomes().contains(BIOMES.getHolderOrThrow(WorldgenContent.DAPPLED_FOREST)));
        // Every biome in the preset must still be reachable, so adding the new biomes dropped none
        // of the existing ones.
        preset.forEach(original -> assertTrue(source.possibleBiomes().contains(original.getSecond()), original.getSecond().toString()));
    }
}
