package dev.velvodex.futurebackport.chaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** Sulfur cave world generation and the chaos registrations, run from the chaos pack's data. */
class ChaosWorldTest {
    private final ServerLevel level = Launcher.start(Dist.DEDICATED_SERVER).overworld;

    private ConfiguredFeature<?, ?> feature(String name) {
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(ResourceLocation.fromNamespaceAndPath("futurebackport", name));
    }

    /** A 3x3x3 cave pocket inside a 5x5x9 stone block whose corner is at x, 9, z; returns its centre. */
    private BlockPos pocket(int x, int z, boolean sulfurCaves) {
        for (BlockPos pos : BlockPos.betweenClosed(x, 9, z, x + 4, 17, z + 4)) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
            if (sulfurCaves) level.setBiome(pos, level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ChaosContent.SULFUR_CAVES));
        }
        BlockPos centre = new BlockPos(x + 2, 11, z + 2);
        for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-1, -1, -1), centre.offset(1, 1, 1))) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
        return centre;
    }

    /** CHA10: in the sulfur caves the walls of a cave become sulfur or cinnabar bands; the same cave elsewhere stays stone. */
    @Test
    void cha10CaveWallsBecomeSulfurOrCinnabar() {
        BlockPos inside = pocket(9010, 4, true);
        BlockPos outside = pocket(9042, 4, false);
        assertTrue(feature("sulfur_cave_decorations").place(level, null, RandomSource.create(10), inside));
        assertFalse(feature("sulfur_cave_decorations").place(level, null, RandomSource.create(10), outside));
        for (Direction side : Direction.values()) {
            var wall = level.getBlockState(inside.relative(side, 2));
            assertTrue(wall.is(ChaosContent.sulfur()) || wall.is(ChaosContent.cinnabar()), side + ": " + wall);
            assertTrue(level.getBlockState(outside.relative(side, 2)).is(Blocks.STONE));
        }
    }

    /** Flat ground: the nine probe columns 8 apart around x, z topped at y 70, with the given extra height at one corner. */
    private BlockPos springSite(int x, int z, int corner) {
        for (int dx : new int[] {-8, 0, 8}) for (int dz : new int[] {-8, 0, 8}) {
            level.setBlock(new BlockPos(x + dx, 70 + (dx == 8 && dz == 8 ? corner : 0), z + dz), Blocks.STONE.defaultBlockState(), 2);
        }
        BlockPos origin = new BlockPos(x, 0, z);
        level.setBiome(origin, level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ChaosContent.SULFUR_CAVES));
        return origin;
    }

    /** CHA11: over the sulfur caves a flat surface gets a spring template, sunk 7 below the surface at 71, and sulfur veins in the stone below. */
    @Test
    void cha11SpringPlacedSunkBelowFlatSurface() {
        BlockPos origin = springSite(9100, 20, 0);
        for (BlockPos pos : BlockPos.betweenClosed(9097, 1, 17, 9103, 2, 23)) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
        assertTrue(feature("sulfur_spring").place(level, null, RandomSource.create(11), origin));
        assertTrue(level.getBlockState(new BlockPos(9100, 64, 20)).is(Blocks.WATER));
        int veins = 0;
        for (BlockPos pos : BlockPos.betweenClosed(9097, 1, 17, 9103, 2, 23)) veins += level.getBlockState(pos).is(ChaosContent.sulfur()) ? 1 : 0;
        assertTrue(veins > 0);
    }

    /** The spring needs flat ground (within 2 at each probe) and the sulfur caves at its origin. */
    @Test
    void springRefusesUnevenGroundAndOtherBiomes() {
        assertFalse(feature("sulfur_spring").place(level, null, RandomSource.create(11), springSite(9140, 20, 3)));
        assertTrue(level.getBlockState(new BlockPos(9140, 64, 20)).isAir());
        assertFalse(feature("sulfur_spring").place(level, null, RandomSource.create(11), new BlockPos(9180, 0, 20)));
    }

    /** CHA12: the 54 chaos sounds are registered under their own namespace and the chaos blocks sound with them. */
    @Test
    void cha12ChaosSoundsRegisteredAndUsedBySoundTypes() {
        assertEquals(54, BuiltInRegistries.SOUND_EVENT.holders().filter(h -> h.key().location().getNamespace().equals("futurebackport_chaos_audio")).count());
        SoundType spike = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("sulfur_spike")).defaultBlockState().getSoundType();
        assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("futurebackport_chaos_audio:block.sulfur_spike.hit")), spike.getHitSound());
        SoundType potent = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("potent_sulfur")).defaultBlockState().getSoundType();
        assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("futurebackport_chaos_audio:block.potent_sulfur.place")), potent.getPlaceSound());
    }
}
