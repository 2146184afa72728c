/*
 * Coats the stone walls of sulfur-cave biome cells in a feature's chunk column with sulfur or
 * cinnabar. It then adds occasional sulfur spikes and, rarely, small water pools over a potent
 * sulfur block. Changes are made with client updates only, and the feature reports success when
 * any wall block was coated.
 */
package dev.velvodex.futurebackport.chaos;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SulfurCaveFeature extends Feature<NoneFeatureConfiguration> {
    public SulfurCaveFeature() {super(NoneFeatureConfiguration.CODEC);}

    public static boolean stone(BlockState state) {return state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(ChaosContent.sulfur()) || state.is(ChaosContent.cinnabar());}

    @Override public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // Masking with -16 rounds down to the chunk's minimum corner, e.g. x=-5 becomes -16, so
        // the whole chunk is processed whatever the origin.
        int minX = context.origin().getX() & -16, minZ = context.origin().getZ() & -16, count = 0;
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                // Scans from 6 above the world bottom to 4 below the generated surface, capped 8
                // below the build limit.
                int top = Math.min(level.getMaxBuildHeight() - 8, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 4);
                for (int y = level.getMinBuildHeight() + 6; y <= top; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.getBiome(pos).is(ChaosContent.SULFUR_CAVES) || !stone(level.getBlockState(pos))) continue;
                    boolean wall = false;
                    // Only stone touching air on some face counts as a wall.
                    for (Direction side : Direction.values()) if (level.getBlockState(pos.relative(side)).isAir()) {wall = true; break;}
                    if (!wall) continue;
                    // Horizontal bands along y, bent by slow sine and cosine waves in x and z;
                    // values below -0.2 pick cinnabar.
                    double striation = Math.sin((y + 3D * Math.sin(x * 0.037D) + 4D * Math.cos(z * 0.031D)) * 0.19D);
                    BlockState mineral = (striation < -0.2D ? ChaosContent.cinnabar() : ChaosContent.sulfur()).defaultBlockState();
                    level.setBlock(pos, mineral, Block.UPDATE_CLIENTS);
                    count++;
                    for (Direction side : Direction.values()) {
                        BlockPos near = pos.relative(side);
                        // Also coats stone neighbours in the biome, so walls get a layer at least
                        // two blocks deep.
                        if (level.getBiome(near).is(ChaosContent.SULFUR_CAVES) && stone(level.getBlockState(near))) level.setBlock(near, mineral, Block.UPDATE_CLIENTS);
                    }
                    if (mineral.is(ChaosContent.sulfur()) && random.nextInt(22) == 0) {
                        // Spikes hang down (1 to 4 long) when there is air below, otherwise grow
                        // up (1 to 3).
                        if (level.getBlockState(pos.below()).isAir()) spike(level, pos.below(), Direction.DOWN, 1 + random.nextInt(4));
                        else if (level.getBlockState(pos.above()).isAir()) spike(level, pos.above(), Direction.UP, 1 + random.nextInt(3));
                    }
                    // Pool centres stay 3 to 12 blocks into the chunk, so a pool of radius up to 3
                    // never leaves it.
                    if (x >= minX + 3 && x <= minX + 12 && z >= minZ + 3 && z <= minZ + 12 && random.nextInt(650) == 0 && level.getBlockState(pos.above()).isAir()) pool(level, pos, 2 + random.nextInt(2), random);
                }
            }
        }
        return count > 0;
    }

    /**
     * Stops at the first non-air block, so the spike may be shorter than requested. Shapes run
     * BASE, MIDDLE..., FRUSTUM, TIP from the start; length 3 gives BASE, FRUSTUM, TIP and length 1
     * only TIP.
     */
    public static void spike(WorldGenLevel level, BlockPos start, Direction direction, int requested) {
        int length = 0;
        while (length < requested && level.getBlockState(start.relative(direction, length)).isAir()) length++;
        for (int i = 0; i < length; i++) {
            DripstoneThickness shape = i == length - 1 ? DripstoneThickness.TIP : i == length - 2 ? DripstoneThickness.FRUSTUM : i == 0 ? DripstoneThickness.BASE : DripstoneThickness.MIDDLE;
            level.setBlock(start.relative(direction, i), ChaosContent.SULFUR_SPIKE.get().defaultBlockState().setValue(SulfurSpikeBlock.DIRECTION, direction).setValue(SulfurSpikeBlock.THICKNESS, shape), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Checks every disc cell before placing anything, so a failed check leaves the world untouched
     * and returns false.
     */
    public static boolean pool(WorldGenLevel level, BlockPos surface, int radius, RandomSource random) {
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            if (dx * dx + dz * dz > radius * radius) continue;
            BlockPos ground = surface.offset(dx, 0, dz);
            if (!stone(level.getBlockState(ground)) || !stone(level.getBlockState(ground.below())) || !level.getBlockState(ground.above()).isAir()) return false;
        }
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            int distance = dx * dx + dz * dz;
            if (distance > radius * radius) continue;
            BlockPos ground = surface.offset(dx, 0, dz);
            level.setBlock(ground.below(), ChaosContent.sulfur().defaultBlockState(), Block.UPDATE_CLIENTS);
            // With radius 2 the water limit is 2.25, so cells at squared distance 0 to 2 become
            // water and those at 4 form a sulfur rim.
            level.setBlock(ground, distance < (radius - 0.5D) * (radius - 0.5D) ? Blocks.WATER.defaultBlockState() : ChaosContent.sulfur().defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        // The sulfur under the centre becomes a WET potent sulfur block, which makes the pool a
        // geyser.
        level.setBlock(surface.below(), ChaosContent.POTENT_SULFUR.get().defaultBlockState().setValue(PotentSulfurBlock.STATE, PotentSulfurBlock.State.WET), Block.UPDATE_CLIENTS);
        return true;
    }
}
