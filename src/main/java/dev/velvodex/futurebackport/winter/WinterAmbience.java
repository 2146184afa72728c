package dev.velvodex.futurebackport.winter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Client-side ambient sounds for ice and ice crystals.
 *
 * <p>Ice ({@link #ice}): plays {@code block.ice.ambient} with air above,
 * water below and a run of {@link #ICE_SUPPORT} blocks in every horizontal
 * direction.</p>
 *
 * <p>Crystal ({@link #crystal}): plays {@code block.ice_crystal.ambient}
 * when the block below is in {@link #CRYSTAL_SUPPORT}.</p>
 */
public final class WinterAmbience {
    /** Tag: blocks that must surround a position for the ice ambient sound. */
    public static final TagKey<Block> ICE_SUPPORT = TagKey.create(
        Registries.BLOCK, ResourceLocation.withDefaultNamespace("triggers_ambient_ice_block_sounds")
    );

    /** Tag: blocks that allow the ice_crystal ambient sound (just below the block). */
    public static final TagKey<Block> CRYSTAL_SUPPORT = TagKey.create(
        Registries.BLOCK, ResourceLocation.withDefaultNamespace("triggers_ambient_ice_crystal_sounds")
    );

    /** Number of ICE_SUPPORT blocks required in each horizontal direction. */
    private static final int ICE_RADIUS = 8;
    /** Per-call roll for ice ambient (1/10000). */
    private static final int ICE_CHANCE = 10_000;
    /** Per-call roll for ice_crystal ambient (1/250). */
    private static final int CRYSTAL_CHANCE = 250;

    /**
     * Static helpers only.
     */
    private WinterAmbience() {}

    /** Outcome: is the position a valid ice ambient source? */
    public static boolean canResonate(Level level, BlockPos pos) {
        // Cheap checks come first: the position needs air above and water below.
        if (!level.getBlockState(pos.above()).isAir() || !level.getBlockState(pos.below()).is(Blocks.WATER)) return false;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            for (int distance = 1; distance <= ICE_RADIUS; distance++) {
                BlockPos cursor = pos.relative(direction, distance);
                // An unloaded neighbour chunk fails the check instead of being loaded. The check
                // covers 4 × 8 = 32 positions.
                if (!level.hasChunkAt(cursor) || !level.getBlockState(cursor).is(ICE_SUPPORT)) return false;
            }
        }
        return true;
    }

    /** Per-tick ice ambient sample — `clientSide` only. */
    public static void ice(Level level, BlockPos pos, RandomSource random) {
        // The 1 in 10000 roll runs before canResonate, so the 32-block scan happens only rarely.
        if (level.isClientSide && random.nextInt(ICE_CHANCE) == 0 && canResonate(level, pos)) {
            // The last argument, false, plays the sound immediately, with no delay for distance.
            level.playLocalSound(pos.getX(), pos.getY(), pos.getZ(),
                WinterSounds.get("block.ice.ambient"),
                SoundSource.AMBIENT, 1.0F, 1.0F, false);
        }
    }

    /** Per-tick ice_crystal ambient sample — `clientSide` only. */
    public static void crystal(Level level, BlockPos pos, RandomSource random) {
        // The crystal only needs the block below it to be in the tag.
        if (level.isClientSide && random.nextInt(CRYSTAL_CHANCE) == 0
            && level.getBlockState(pos.below()).is(CRYSTAL_SUPPORT)) {
            level.playLocalSound(pos.getX(), pos.getY(), pos.getZ(),
                WinterSounds.get("block.ice_crystal.ambient"),
                SoundSource.AMBIENT, 1.0F, 1.0F, false);
        }
    }
}
