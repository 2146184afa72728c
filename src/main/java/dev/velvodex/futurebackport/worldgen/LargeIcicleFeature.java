/*
 * Grows packed-ice spikes in a cavity around an air origin. It finds the first floor and roof
 * block within 64 blocks and requires both to be in the replaceable tag. It then picks one radius
 * shared by both spikes, separate heights and bluntness for each, and a common curvature and
 * heading. column builds one spike upward from the floor and one downward from the roof. Each
 * spike is skipped unless at least 60% of its base disc is replaceable. placeAt returns true if
 * either spike wrote a block.
 */
package dev.velvodex.futurebackport.worldgen;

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
 * Lässt in einem Hohlraum zwei große Eiszapfen aus Packeis wachsen, einen vom
 * Boden nach oben und einen von der Decke nach unten. Die Form verjüngt sich
 * stetig von der runden Basis bis zur stumpfen Spitze.
 */
public final class LargeIcicleFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * This tag decides both which floor and roof blocks may anchor a spike and which existing
     * blocks a spike may overwrite.
     */
    public static final TagKey<Block> REPLACEABLE = TagKey.create(
        Registries.BLOCK, ResourceLocation.withDefaultNamespace("large_icicle_replaceable"));

    public LargeIcicleFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return placeAt(context.level(), context.origin(), context.random());
    }

    public static boolean placeAt(WorldGenLevel level, BlockPos origin, RandomSource random) {
        // A non-air origin is rejected at once, before any search.
        if (!level.getBlockState(origin).isAir()) return false;
        BlockPos floor = findSurface(level, origin, Direction.DOWN);
        BlockPos roof = findSurface(level, origin, Direction.UP);
        if (floor == null || roof == null) return false;
        // findSurface stops at the first non-air block, so every block in this gap is air. For
        // example, a floor at y 10 and a roof at y 25 give 14.
        int available = roof.getY() - floor.getY() - 1;
        if (available < 10) return false;

        // The radius is drawn from 3 to 19, capped at 16 and at a third of the gap. A gap of 14
        // allows at most (int) 4.62 = 4.
        int radius = Math.min(Math.min(16, 3 + random.nextInt(17)), (int) (available * 0.33D));
        if (radius < 3) return false;
        // The height is the radius times a factor from 0.4 to 2.0, at least 3 and at most the gap.
        // Radius 3 with factor 0.5 rounds 1.5 to 2, which is raised to 3.
        int bottomHeight = Math.min(available, Math.max(3, Math.round(radius * (0.4F + random.nextFloat() * 1.6F))));
        int topHeight = Math.min(available, Math.max(3, Math.round(radius * (0.4F + random.nextFloat() * 1.6F))));
        // Floor bluntness is 0.4 to 1.0 and roof bluntness is 0.3 to 0.9. Curvature, from 0 to
        // 0.3, and the heading are shared, so both spikes lean the same way.
        float bluntness = 0.4F + random.nextFloat() * 0.6F;
        float topBluntness = 0.3F + random.nextFloat() * 0.6F;
        float curvature = random.nextFloat() * 0.3F;
        double heading = random.nextDouble() * Math.PI * 2.0D;
        boolean bottomPlaced = column(level, floor, Direction.UP, radius, bottomHeight,
            bluntness, curvature, heading);
        boolean topPlaced = column(level, roof, Direction.DOWN, radius, topHeight,
            topBluntness, curvature, heading);
        return bottomPlaced || topPlaced;
    }

    /**
     * Steps up to 64 blocks from the origin, not counting the origin itself. It returns the first
     * non-air block if it is in the tag, and null if that block is not in the tag, if the search
     * leaves the build height, or if no block is found in range.
     */
    private static BlockPos findSurface(WorldGenLevel level, BlockPos origin, Direction direction) {
        BlockPos.MutableBlockPos cursor = origin.mutable();
        for (int i = 0; i < 64; i++) {
            cursor.move(direction);
            if (level.isOutsideBuildHeight(cursor)) return null;
            BlockState state = level.getBlockState(cursor);
            if (!state.isAir()) return state.is(REPLACEABLE) ? cursor.immutable() : null;
        }
        return null;
    }

    private static boolean column(
        WorldGenLevel level, BlockPos anchor, Direction direction, int radius,
        int height, float bluntness, float curvature, double heading
    ) {
        // Counts how many blocks of the anchor's disc of the given radius are replaceable.
        int supported = 0;
        int total = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > radius * radius) continue;
                total++;
                if (level.getBlockState(anchor.offset(x, 0, z)).is(REPLACEABLE)) supported++;
            }
        }
        // Ein großer Eiszapfen darf über Kanten hinausragen, aber nicht in einer
        // freien Höhle beinahe vollständig ohne Kontakt zur Basis entstehen.
        if (supported < total * 0.6) return false;

        // The base disc is step 0, so it is rewritten too, and the spike grows for height + 1
        // layers in all.
        boolean changed = false;
        for (int step = 0; step <= height; step++) {
            // progress falls from 1 at the base to 1/(height + 1) at the last layer, e.g. 0.2 at
            // step 4 with height 4.
            double progress = 1.0D - step / (double) (height + 1);
            // The exponent falls from 0.94 at bluntness 0.4 to 0.55 at 1.0, and a lower exponent
            // keeps the tip wider. Radius 6, height 4 and bluntness 1.0 give 6 × 0.2^0.55 ≈ 2.48
            // at the last layer. The 0.35 floor always keeps the centre block.
            double circular = Math.max(0.35D, radius * Math.pow(progress, 1.2D - bluntness * 0.65D));
            // The spike leans only when the radius is at least 4 and the bluntness at least 0.6.
            // The lean grows linearly, e.g. curvature 0.25 shifts step 8 by 2 blocks along the
            // heading.
            double offset = radius >= 4 && bluntness >= 0.6D ? step * curvature : 0.0D;
            int dx = (int) Math.round(Math.cos(heading) * offset);
            int dz = (int) Math.round(Math.sin(heading) * offset);
            int span = (int) Math.ceil(circular);
            for (int x = -span; x <= span; x++) {
                for (int z = -span; z <= span; z++) {
                    if (x * x + z * z > circular * circular) continue;
                    // relative moves up from the floor or down from the roof, and the lean shifts
                    // each layer sideways.
                    BlockPos pos = anchor.relative(direction, step).offset(x + dx, 0, z + dz);
                    // Positions outside the chunk ring, unwritable, or outside the build height
                    // are skipped one by one rather than aborting the spike.
                    if (!withinWriteArea(anchor, pos) || !level.ensureCanWrite(pos)
                        || level.isOutsideBuildHeight(pos)) continue;
                    BlockState old = level.getBlockState(pos);
                    // Only air and replaceable blocks become packed ice; any other block stays in
                    // place.
                    if (old.isAir() || old.is(REPLACEABLE)) {
                        level.setBlock(pos, Blocks.PACKED_ICE.defaultBlockState(), Block.UPDATE_CLIENTS);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /** Erlaubt Schreiben nur im Chunk des Ursprungs und in den direkt angrenzenden Chunks. */
    static boolean withinWriteArea(BlockPos origin, BlockPos pos) {
        // Shifting by 4 gives the chunk coordinate. An origin at x 20 is in chunk 1 and allows x
        // from 0 to 47, while x -1 is in chunk -1, two chunks away, and is refused.
        return Math.abs((origin.getX() >> 4) - (pos.getX() >> 4)) <= 1
            && Math.abs((origin.getZ() >> 4) - (pos.getZ() >> 4)) <= 1;
    }
}
