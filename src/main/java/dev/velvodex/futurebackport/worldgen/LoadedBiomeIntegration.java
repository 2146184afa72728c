/*
 * Inserts the four biomes in NEW_BIOMES into an already built multi-noise biome source by
 * rewriting its climate parameter list. integrate reads the current list through
 * MutableMultiNoiseSource and passes it to augment, which adds each missing biome; the result
 * replaces the old list only when it differs. Every insertion goes through reserve, which uses
 * subtract to cut a six-dimensional box out of the existing cells so that no two cells overlap,
 * and which backs off when an existing biome would vanish. The two cave biomes get fixed boxes,
 * while surface places the two surface biomes inside a sample of existing forest or surface cells.
 */
package dev.velvodex.futurebackport.worldgen;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class LoadedBiomeIntegration {
    /**
     * augment inserts in this order, so both cave boxes are reserved before the surface biomes;
     * isNew uses this list to keep already inserted biomes out of the surface candidates.
     */
    public static final List<ResourceKey<Biome>> NEW_BIOMES = List.of(
            WorldgenContent.ICE_CAVES,
            WorldgenContent.SULFUR_CAVES,
            WorldgenContent.PALE_GARDEN,
            WorldgenContent.DAPPLED_FOREST
    );

    private LoadedBiomeIntegration() {
    }

    /**
     * Returns true only when the parameter list was actually replaced, and false for any source
     * that is not multi-noise. The casts below assume every MultiNoiseBiomeSource also implements
     * MutableMultiNoiseSource and MutableBiomeCache.
     */
    public static boolean integrate(ChunkGenerator generator, Registry<Biome> biomeRegistry) {
        var source = generator.getBiomeSource();
        if (!(source instanceof MultiNoiseBiomeSource multiNoiseSource)) {
            return false;
        }

        MutableMultiNoiseSource mutableSource = (MutableMultiNoiseSource) source;
        Climate.ParameterList<Holder<Biome>> previous = mutableSource.futurebackport$parameters();
        Map<ResourceKey<Biome>, Holder<Biome>> available = new LinkedHashMap<>();
        for (ResourceKey<Biome> key : NEW_BIOMES) {
            // Keys with no registry entry are left out of the map, and augment then skips them.
            biomeRegistry.getHolder(key).ifPresent(holder -> available.put(key, holder));
        }

        Climate.ParameterList<Holder<Biome>> updated = augment(previous, available);
        // augment returns the very same instance when nothing changed, so a reference comparison
        // is enough here.
        if (updated != previous) {
            mutableSource.futurebackport$replaceParameters(updated);
        }
        ((MutableBiomeCache) multiNoiseSource).futurebackport$invalidatePossibleBiomes();
        // The possible-biome cache is invalidated and per-step features are recomputed even when
        // nothing was replaced, so both match the current list after every call.
        generator.refreshFeaturesPerStep();
        return updated != previous;
    }

    /**
     * Works on a copy of previous. A biome is skipped when it has no holder in available or when
     * some cell already carries it, so repeated calls never insert it twice. changed becomes true
     * when the cell count moved or the biome now appears; a reserve that gave up leaves both
     * unchanged.
     */
    public static Climate.ParameterList<Holder<Biome>> augment(
            Climate.ParameterList<Holder<Biome>> previous,
            Map<ResourceKey<Biome>, Holder<Biome>> available
    ) {
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> points = new ArrayList<>(previous.values());
        boolean changed = false;
        for (ResourceKey<Biome> key : NEW_BIOMES) {
            Holder<Biome> replacement = available.get(key);
            if (replacement == null || points.stream().anyMatch(entry -> entry.getSecond().is(key))) {
                continue;
            }
            int before = points.size();
            if (key == WorldgenContent.ICE_CAVES) {
                // Boxes are min/max pairs for temperature, humidity, continentalness, erosion,
                // depth and weirdness, in that order; span scales each float by 10000, so -0.90F
                // becomes -9000.
                points = reserve(points, box(-0.90F, -0.55F, -0.70F, 0.10F, -0.70F, -0.20F, -0.70F, 0.40F, 0.35F, 0.80F, -0.60F, 0.60F), replacement);
            } else if (key == WorldgenContent.SULFUR_CAVES) {
                points = reserve(points, box(0.10F, 0.90F, -0.75F, 0.15F, 0.10F, 0.80F, 0.45F, 0.90F, 0.35F, 0.80F, -1.00F, -0.85F), replacement);
            } else {
                // Dappled forest and pale garden both take this path; the flag picks which vanilla
                // forests they are carved from.
                points = surface(points, replacement, key == WorldgenContent.PALE_GARDEN);
            }
            changed |= points.size() != before || points.stream().anyMatch(entry -> entry.getSecond().is(key));
        }
        return changed ? new Climate.ParameterList<>(points) : previous;
    }

    /**
     * Splits up to 24 existing cells to make room for the new biome. Candidates come from the
     * first non-empty of three tiers: forest or birch forest (dark forest for pale garden), then
     * any tagged forest that is not a new biome, then any surface cell that does not hold a new
     * biome.
     */
    private static List<Pair<Climate.ParameterPoint, Holder<Biome>>> surface(
            List<Pair<Climate.ParameterPoint, Holder<Biome>>> points,
            Holder<Biome> replacement,
            boolean paleGarden
    ) {
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> forests = points.stream()
                .filter(entry -> surfaceCandidate(entry.getFirst()) && (paleGarden
                        ? entry.getSecond().is(Biomes.DARK_FOREST)
                        : entry.getSecond().is(Biomes.FOREST) || entry.getSecond().is(Biomes.BIRCH_FOREST)))
                .toList();
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> taggedForests = points.stream()
                .filter(entry -> !isNew(entry.getSecond()) && entry.getSecond().is(BiomeTags.IS_FOREST) && surfaceCandidate(entry.getFirst()))
                .toList();
        List<Pair<Climate.ParameterPoint, Holder<Biome>>> candidates = !forests.isEmpty()
                ? forests
                : !taggedForests.isEmpty()
                ? taggedForests
                : points.stream()
                .filter(entry -> !isNew(entry.getSecond()) && surfaceCandidate(entry.getFirst()))
                .toList();
        int count = 0;
        int index = 0;
        for (Pair<Climate.ParameterPoint, Holder<Biome>> entry : candidates) {
            // Only every fifth candidate for pale garden, or every fourth otherwise, is used,
            // counting from the first. With 10 candidates, pale garden uses indices 0 and 5.
            boolean keep = paleGarden ? index++ % 5 == 0 : index++ % 4 == 0;
            if (!keep) {
                continue;
            }
            Climate.Parameter[] dimensions = ranges(entry.getFirst());
            // Depth is clamped to [-2000, 0], the same band surfaceCandidate accepts.
            dimensions[4] = new Climate.Parameter(Math.max(-2000L, dimensions[4].min()), Math.min(0L, dimensions[4].max()));
            // Pick the widest non-depth axis to carve the new biome out of
            int axis = -1;
            // Depth (index 4) is excluded. An axis must be at least 8 units wide, and because the
            // comparison is strict, a tie keeps the earlier axis.
            for (int candidate : new int[]{0, 1, 2, 3, 5}) {
                if (dimensions[candidate].max() - dimensions[candidate].min() >= 8L
                        && (axis < 0 || dimensions[candidate].max() - dimensions[candidate].min()
                        > dimensions[axis].max() - dimensions[axis].min())) {
                    axis = candidate;
                }
            }
            if (axis < 0) {
                continue;
            }
            // Trimming a quarter from each end keeps the central half. A weirdness range of
            // [-4000, 4000] becomes [-2000, 2000], so the old biome still borders the new one on
            // both sides.
            long margin = (dimensions[axis].max() - dimensions[axis].min()) / 4L;
            dimensions[axis] = new Climate.Parameter(
                    dimensions[axis].min() + margin,
                    dimensions[axis].max() - margin
            );
            // candidates was taken before any reservation, so later entries still describe cells
            // as they were, while reserve operates on the current points.
            points = reserve(points, point(dimensions, 0), replacement);
            if (++count >= 24) {
                break;
            }
        }
        // Fallback region when no candidate cell could be used
        if (points.stream().noneMatch(entry -> entry.getSecond().equals(replacement))) {
            points = reserve(points, box(
                    paleGarden ? -0.25F : 0.05F,
                    paleGarden ? -0.05F : 0.25F,
                    0.20F, 0.50F, 0.10F, 0.50F,
                    -0.30F, 0.10F, -0.20F, 0.00F,
                    paleGarden ? -0.50F : 0.20F,
                    paleGarden ? -0.25F : 0.45F
            ), replacement);
        }
        return points;
    }

    private static boolean isNew(Holder<Biome> biome) {
        return NEW_BIOMES.stream().anyMatch(biome::is);
    }

    /**
     * Thresholds are quantized, so -2000 and 7000 correspond to -0.2 and 0.7. A cell qualifies
     * when its ranges overlap depth [-2000, 0] and temperature [-4000, 7000], reach non-negative
     * humidity, and include some positive continentalness.
     */
    private static boolean surfaceCandidate(Climate.ParameterPoint point) {
        return point.depth().min() <= 0L && point.depth().max() >= -2000L
                && point.temperature().max() >= -4000L && point.temperature().min() <= 7000L
                && point.humidity().max() >= 0L && point.continentalness().max() > 0L;
    }

    /**
     * Expects twelve floats, one min/max pair per axis. Fewer than twelve throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored. The offset is always 0.
     */
    private static Climate.ParameterPoint box(float... values) {
        Climate.Parameter[] dimensions = new Climate.Parameter[6];
        for (int index = 0; index < dimensions.length; index++) {
            dimensions[index] = Climate.Parameter.span(values[index * 2], values[index * 2 + 1]);
        }
        return point(dimensions, 0);
    }

    /**
     * Every array index in this class follows this order, with depth at 4.
     */
    private static Climate.Parameter[] ranges(Climate.ParameterPoint point) {
        return new Climate.Parameter[]{
                point.temperature(), point.humidity(), point.continentalness(),
                point.erosion(), point.depth(), point.weirdness()
        };
    }

    /**
     * subtract passes the source cell's offset through here, so each split slab keeps it.
     */
    private static Climate.ParameterPoint point(Climate.Parameter[] dimensions, long offset) {
        return new Climate.ParameterPoint(
                dimensions[0], dimensions[1], dimensions[2], dimensions[3],
                dimensions[4], dimensions[5], offset
        );
    }

    /**
     * Cuts the reservation out of the existing cells and assigns it to the new biome, shrinking the
     * reservation until no existing biome disappears entirely; gives up after 12 attempts.
     */
    private static List<Pair<Climate.ParameterPoint, Holder<Biome>>> reserve(
            List<Pair<Climate.ParameterPoint, Holder<Biome>>> previous,
            Climate.ParameterPoint reservation,
            Holder<Biome> replacement
    ) {
        // Records which biomes exist before the cut, so a reservation that swallows the last cell
        // of any of them is rejected.
        Set<Holder<Biome>> originalBiomes = new HashSet<>();
        previous.forEach(entry -> originalBiomes.add(entry.getSecond()));
        Climate.ParameterPoint candidate = reservation;
        for (int shrink = 0; shrink < 12; shrink++) {
            List<Pair<Climate.ParameterPoint, Holder<Biome>>> retained = new ArrayList<>();
            for (Pair<Climate.ParameterPoint, Holder<Biome>> entry : previous) {
                subtract(entry, candidate, retained);
            }
            Set<Holder<Biome>> retainedBiomes = new HashSet<>();
            retained.forEach(entry -> retainedBiomes.add(entry.getSecond()));
            // On success the reservation is appended after the remaining pieces, which never
            // overlap it.
            if (retainedBiomes.containsAll(originalBiomes)) {
                retained.add(Pair.of(candidate, replacement));
                return retained;
            }
            Climate.Parameter[] dimensions = ranges(candidate);
            for (int index = 0; index < dimensions.length; index++) {
                // Each failed try keeps the central half of every axis at least 4 units wide. A
                // span of 2000 becomes 1000, then 500.
                long margin = (dimensions[index].max() - dimensions[index].min()) / 4L;
                if (margin > 0L) {
                    dimensions[index] = new Climate.Parameter(
                            dimensions[index].min() + margin,
                            dimensions[index].max() - margin
                    );
                }
            }
            candidate = point(dimensions, 0);
        }
        // After 12 failed tries the input list is returned unchanged, and augment treats this as
        // no change.
        return previous;
    }

    /**
     * Adds to the output the parts of the entry's box that lie outside the reservation, split into
     * non-overlapping slabs along each axis.
     */
    private static void subtract(
            Pair<Climate.ParameterPoint, Holder<Biome>> entry,
            Climate.ParameterPoint reservation,
            List<Pair<Climate.ParameterPoint, Holder<Biome>>> output
    ) {
        Climate.Parameter[] source = ranges(entry.getFirst());
        Climate.Parameter[] hole = ranges(reservation);
        Climate.Parameter[] overlap = new Climate.Parameter[6];
        for (int index = 0; index < overlap.length; index++) {
            long min = Math.max(source[index].min(), hole[index].min());
            long max = Math.min(source[index].max(), hole[index].max());
            // If the two boxes are disjoint on any axis there is no overlap at all, so the cell is
            // copied through whole.
            if (min > max) {
                output.add(entry);
                return;
            }
            overlap[index] = new Climate.Parameter(min, max);
        }
        for (int index = 0; index < overlap.length; index++) {
            // Example: temperature [0,100] with a hole of [40,60] yields slabs [0,39] and
            // [61,100]. The source is then narrowed to [40,60] before the next axis, so slabs from
            // later axes never overlap earlier ones. The overlap itself is never emitted; reserve
            // fills it with the new biome.
            if (source[index].min() < overlap[index].min()) {
                Climate.Parameter[] split = source.clone();
                split[index] = new Climate.Parameter(source[index].min(), overlap[index].min() - 1L);
                output.add(Pair.of(point(split, entry.getFirst().offset()), entry.getSecond()));
            }
            if (source[index].max() > overlap[index].max()) {
                Climate.Parameter[] split = source.clone();
                split[index] = new Climate.Parameter(overlap[index].max() + 1L, source[index].max());
                output.add(Pair.of(point(split, entry.getFirst().offset()), entry.getSecond()));
            }
            source[index] = overlap[index];
        }
    }
}
