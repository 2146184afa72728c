/*
 * Decides when desert ambient sounds play around a block and plays them on the local client. Sand
 * sounds need open air above the block and exposed sand in at least three of four columns sampled
 * 8 blocks out, found by the heightmap or a short vertical scan. Dry-grass sounds need two stacked
 * blocks from the vegetation tag under the position. Both public sound methods roll their random
 * chance before running any world checks.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public final class DesertAmbience {
    public static final TagKey<Block> SAND = TagKey.create(Registries.BLOCK,
            ResourceLocation.withDefaultNamespace("triggers_ambient_desert_sand_block_sounds"));
    public static final TagKey<Block> VEGETATION = TagKey.create(Registries.BLOCK,
            ResourceLocation.withDefaultNamespace("triggers_ambient_desert_dry_vegetation_block_sounds"));

    private DesertAmbience() {
    }

    // At least three of the four horizontal samples, 8 blocks away, must show exposed sand.
    public static boolean sandEligible(Level level, BlockPos pos) {
        // The block directly above the position must be plain air, or no columns are sampled at
        // all.
        if (!level.getBlockState(pos.above()).is(Blocks.AIR)) {
            return false;
        }
        int matches = 0;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (!exposedColumn(level, pos.relative(side, 8))) {
                continue;
            }
            matches++;
            // Returns as soon as the third match is found, so the fourth side is only sampled when
            // needed.
            if (matches >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the ground block and the block beneath it must be in the vegetation tag; one such block
     * alone is not enough.
     */
    public static boolean dryVegetationSupported(Level level, BlockPos ground) {
        return level.getBlockState(ground).is(VEGETATION) && level.getBlockState(ground.below()).is(VEGETATION);
    }

    // Uses the surface block when it is close to the sample, otherwise scans a vertical window around it.
    private static boolean exposedColumn(Level level, BlockPos nearby) {
        // The heightmap gives the first free Y, so subtracting 1 gives the topmost non-air block
        // of the column.
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE, nearby.getX(), nearby.getZ()) - 1;
        // Example: a sample at Y 64 with a surface top of 66 differs by 2, so only Y 66 is tested.
        // A top of 80, such as under an overhang, falls through to the scan from Y 69 down to Y
        // 60.
        if (Math.abs(top - nearby.getY()) <= 5) {
            return exposedSand(level, new BlockPos(nearby.getX(), top, nearby.getZ()));
        }
        // Scans ten blocks, from 5 above the sample down to 4 below, and stops at the first
        // exposed sand.
        for (int dy = 5; dy >= -4; dy--) {
            if (exposedSand(level, nearby.above(dy))) {
                return true;
            }
        }
        return false;
    }

    private static boolean exposedSand(Level level, BlockPos pos) {
        return level.getBlockState(pos).is(SAND) && level.getBlockState(pos.above()).isAir();
    }

    public static void sand(Level level, BlockPos pos, RandomSource random) {
        // The 1-in-2100 roll comes first, so the costly column sampling only runs on the rare
        // successful roll.
        if (random.nextInt(2100) == 0 && sandEligible(level, pos)) {
            level.playLocalSound(pos.getX(), pos.getY(), pos.getZ(), SpringSounds.get("block.sand.idle"),
                    SoundSource.AMBIENT, 1f, 1f, false);
        }
    }

    public static void dryGrass(Level level, BlockPos pos, RandomSource random) {
        // Passes the block below the given position, so the supporting pair checked is the one and
        // two blocks under it.
        if (random.nextInt(200) != 0 || !dryVegetationSupported(level, pos.below())) {
            return;
        }
        // A distance of -1 puts no limit on the search. The sound is played at the player's
        // position rather than the block's, and nothing plays when no player is found.
        Player player = level.getNearestPlayer(pos.getX(), pos.getY(), pos.getZ(), -1, false);
        if (player != null) {
            level.playLocalSound(player.getX(), player.getY(), player.getZ(),
                    SpringSounds.get("block.dry_grass.ambient"), SoundSource.AMBIENT, 1f, 1f, false);
        }
    }
}
