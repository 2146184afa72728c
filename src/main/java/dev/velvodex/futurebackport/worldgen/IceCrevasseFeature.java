/*
 * Cuts a winding crack into an exposed surface of carvable blocks. A path of 10 to 16 unit steps
 * with a random, slowly drifting heading collects the surface blocks within a width that tapers
 * toward both ends. Each collected block is planned as a brittle-ice cap over a shaft of cave air
 * whose lower blocks are water. placeAt checks every planned position before writing anything, so
 * a single failed check returns false with the world unchanged. place only forwards to the static
 * placeAt, which other code can call directly.
 */
package dev.velvodex.futurebackport.worldgen;

import dev.velvodex.futurebackport.winter.WinterContent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Schneidet einen mäandernden Riss in bestehende Eisflächen: die Oberfläche
 * wird zu brüchigem Eis, darunter entsteht ein Schacht aus Höhlenluft, dessen
 * unterer Teil mit Wasser gefüllt ist.
 */
public final class IceCrevasseFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Blocks in this default-namespace tag may be both the cracked surface and the material the
     * shaft is cut through.
     */
    public static final TagKey<Block> CARVABLE = TagKey.create(
        Registries.BLOCK, ResourceLocation.withDefaultNamespace("ice_crevasse_replaceables"));

    public IceCrevasseFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return placeAt(context.level(), context.origin(), context.random());
    }

    public static boolean placeAt(WorldGenLevel level, BlockPos origin, RandomSource random) {
        BlockPos start = origin;
        // Descends through at most 8 air blocks. For example, an origin three blocks above the ice
        // ends on the ice.
        for (int i = 0; i < 8 && level.getBlockState(start).isAir(); i++) start = start.below();
        // The start must be a carvable block with air directly above it, that is, an exposed
        // surface.
        if (!level.getBlockState(start).is(CARVABLE) || !level.getBlockState(start.above()).isAir()) return false;

        // length is 10 to 16 steps, depth is 6 to 10 shaft blocks, and fill is 4 to 6 water
        // blocks.
        int length = 10 + random.nextInt(7);
        int depth = 6 + random.nextInt(5);
        int fill = 4 + random.nextInt(3);
        double heading = random.nextDouble() * Math.PI * 2.0D;
        double x = start.getX() + 0.5D;
        double z = start.getZ() + 0.5D;
        Set<BlockPos> axis = new LinkedHashSet<>();
        for (int step = 0; step < length; step++) {
            // fromEnd is the distance to the nearer end divided by half the length, so it stays
            // below 1. With length 10, step 0 gives width 0.8 and steps 4 and 5 give (0.4 + 0.6 ×
            // 0.8) × 2 = 1.76, which lets the ±2 grid cover every width.
            double fromEnd = Math.min(step, length - 1 - step) / (length * 0.5D);
            double width = (0.4D + 0.6D * Math.min(1.0D, fromEnd)) * 2.0D;
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos offset = new BlockPos(
                        (int) Math.floor(x) + dx, start.getY(), (int) Math.floor(z) + dz);
                    // Measures the distance from the block's centre to the current path point.
                    double distance = Math.hypot(offset.getX() + 0.5D - x, offset.getZ() + 0.5D - z);
                    // All candidates share the start's Y level. The LinkedHashSet drops blocks hit
                    // by overlapping steps and keeps their first-seen order.
                    if (distance <= width && level.getBlockState(offset).is(CARVABLE)
                        && level.getBlockState(offset.above()).isAir()) axis.add(offset);
                }
            }
            // Ein begrenzter Heading-Jitter erzeugt Mäander.
            heading += (random.nextDouble() - 0.5D) * 0.05D * 4.0D;
            // Each step moves one block along the heading. The jitter above shifts the heading by
            // at most ±0.1 radians per step.
            x += Math.cos(heading);
            z += Math.sin(heading);
        }
        // Zu kleine Grundrisse werden verworfen.
        if (axis.size() < 10) return false;

        // Erst nach vollständiger Prüfung aller Positionen wird geschrieben;
        // schlägt eine Prüfung fehl, bleibt die Welt unverändert.
        Map<BlockPos, BlockState> plan = new LinkedHashMap<>();
        // Each mouth must lie in the origin's chunk or a neighbouring chunk, and the block just
        // under its shaft must block motion, so the shaft has a solid bottom.
        for (BlockPos mouth : axis) {
            if (!LargeIcicleFeature.withinWriteArea(origin, mouth)
                || !level.ensureCanWrite(mouth)
                || !level.getBlockState(mouth.below(depth + 1)).blocksMotion()) return false;
            plan.put(mouth, WinterContent.BRITTLE_ICE.get().defaultBlockState());
            for (int d = 1; d <= depth; d++) {
                BlockPos pos = mouth.below(d);
                if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).is(CARVABLE)) return false;
                for (Direction side : Direction.Plane.HORIZONTAL) {
                    BlockPos neighbor = pos.relative(side);
                    // A side neighbour may be open only if its surface column is itself part of
                    // the crack. Every other wall block must block motion, or the whole crevasse
                    // is rejected.
                    BlockPos surfaceNeighbor = new BlockPos(neighbor.getX(), mouth.getY(), neighbor.getZ());
                    if (!axis.contains(surfaceNeighbor) && !level.getBlockState(neighbor).blocksMotion()) return false;
                }
                // The lowest fill blocks become water. With depth 8 and fill 5, d 4 to 8 is water
                // and d 1 to 3 is cave air.
                plan.put(pos, d > depth - fill ? Blocks.WATER.defaultBlockState()
                    : Blocks.CAVE_AIR.defaultBlockState());
            }
        }
        // Writes run in the order the positions were planned, only after every check has passed.
        plan.forEach((pos, state) -> level.setBlock(pos, state, Block.UPDATE_CLIENTS));
        return true;
    }
}
