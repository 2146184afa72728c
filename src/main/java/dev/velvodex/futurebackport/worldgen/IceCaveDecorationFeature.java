/*
 * Decorates air blocks of the ice caves biome inside one 16×16 chunk area, between fixed heights.
 * Base-stone floors become calcite or packed ice, sometimes with snow on top. Base-stone ceilings
 * become packed ice, sometimes with a downward icicle chain. A few air blocks get an ice crystal
 * attached to a sturdy neighbouring face. For each position the floor, ceiling and crystal steps
 * run in that order, and place returns true as soon as any of them has written a block.
 */
package dev.velvodex.futurebackport.worldgen;

import dev.velvodex.futurebackport.winter.IcicleBlock;
import dev.velvodex.futurebackport.winter.WinterContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Dekoriert Luftblöcke im Ice-Caves-Biom des Chunks: Böden aus Eis bzw. Kalzit
 * mit etwas Schnee, Decken aus Eis mit hängenden Eiszapfen sowie an Wänden
 * haftende Eiskristalle.
 */
public final class IceCaveDecorationFeature extends Feature<NoneFeatureConfiguration> {
    public IceCaveDecorationFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // Clearing the low four bits rounds down to the chunk's first block, e.g. x 37 gives 32
        // and x -5 gives -16, so the loops cover exactly the origin's chunk.
        int originX = context.origin().getX() & ~15;
        int originZ = context.origin().getZ() & ~15;
        boolean changed = false;

        for (int x = originX; x < originX + 16; x++) {
            for (int z = originZ; z < originZ + 16; z++) {
                // With a build range of -64 to 320 the bounds are -56 and 48; the y loop excludes
                // endY, so the highest position tested is 47.
                int startY = Math.max(level.getMinBuildHeight() + 6, -56);
                int endY = Math.min(48, level.getMaxBuildHeight() - 8);
                for (int y = startY; y < endY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // The biome is checked per block, so in a mixed column only the parts lying in
                    // the ice caves biome are decorated.
                    if (!level.getBiome(pos).is(WorldgenContent.ICE_CAVES)) continue;
                    if (level.getBlockState(pos).isAir()) {
                        BlockPos floor = pos.below();
                        // Any floor block outside the base-stone tag, such as dirt or an already
                        // placed calcite, leaves this step skipped.
                        if (naturalRock(level.getBlockState(floor))) {
                            // The result is calcite in five-block bands every twenty blocks.
                            // Java's % keeps the sign, so y -40 gives floorDiv -8 and remainder 0,
                            // which is calcite. y -41 gives -9 and remainder -1, which is packed
                            // ice. y 0 to 4 gives 0, which is calcite.
                            Block material = Math.floorDiv(y, 5) % 4 == 0
                                ? Blocks.CALCITE : Blocks.PACKED_ICE;
                            // UPDATE_CLIENTS alone sends the change without triggering neighbour
                            // updates during generation.
                            level.setBlock(floor, material.defaultBlockState(), Block.UPDATE_CLIENTS);

                            // Snow is placed with a 1 in 7 chance and only if it can stand on the
                            // newly written floor. Once snow is placed, pos is no longer air, so
                            // the icicle count below finds no room and the crystal step is
                            // skipped.
                            if (random.nextInt(7) == 0 && Blocks.SNOW.defaultBlockState().canSurvive(level, pos)) {
                                level.setBlock(pos, Blocks.SNOW.defaultBlockState(), Block.UPDATE_CLIENTS);
                            }
                            changed = true;
                        }

                        if (naturalRock(level.getBlockState(pos.above()))) {
                            level.setBlock(pos.above(), Blocks.PACKED_ICE.defaultBlockState(), Block.UPDATE_CLIENTS);
                            if (random.nextInt(5) == 0) {
                                // The wanted icicle length is 1 to 5 blocks.
                                int length = 1 + random.nextInt(5);
                                int available = 0;
                                // Counts consecutive air blocks from pos downward, stopping at the
                                // wanted length. For example, a length of 4 with only pos and the
                                // block below it empty gives 2.
                                while (available < length && level.getBlockState(pos.below(available)).isAir()) {
                                    available++;
                                }
                                for (int d = 0; d < available; d++) {
                                    // The last block is the TIP, the one before it the FRUSTUM,
                                    // the first the BASE, and any others MIDDLE. A chain of 1 is
                                    // just a TIP, 2 gives FRUSTUM then TIP, and 4 gives BASE,
                                    // MIDDLE, FRUSTUM, TIP.
                                    DripstoneThickness thickness = d == available - 1
                                        ? DripstoneThickness.TIP
                                        : d == available - 2 ? DripstoneThickness.FRUSTUM
                                        : d == 0 ? DripstoneThickness.BASE : DripstoneThickness.MIDDLE;
                                    // Only the top block, the one touching the packed-ice ceiling,
                                    // is marked as attached.
                                    BlockState icicle = WinterContent.ICICLE.get().defaultBlockState()
                                        .setValue(IcicleBlock.VERTICAL_DIRECTION, Direction.DOWN)
                                        .setValue(IcicleBlock.THICKNESS, thickness)
                                        .setValue(IcicleBlock.ATTACHED, d == 0);
                                    level.setBlock(pos.below(d), icicle, Block.UPDATE_CLIENTS);
                                }
                            }
                            changed = true;
                        }

                        // Eiskristalle brauchen eine tragende Fläche auf der gegenüberliegenden Seite.
                        if (level.getBlockState(pos).isAir() && random.nextInt(35) == 0) {
                            // Directions are tried in enum order, starting with DOWN, whose
                            // support is the block above. A crystal under a sturdy ceiling
                            // therefore hangs from it even when the floor is sturdy too. The first
                            // direction that fits wins, and if none fits nothing is placed.
                            for (Direction direction : Direction.values()) {
                                BlockPos support = pos.relative(direction.getOpposite());
                                if (level.getBlockState(support).isFaceSturdy(
                                        level, support, direction)) {
                                    level.setBlock(pos, WinterContent.ICE_CRYSTAL.get()
                                        .defaultBlockState()
                                        .setValue(AmethystClusterBlock.FACING, direction),
                                        Block.UPDATE_CLIENTS);
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // True if at least one block in the chunk was written.
        return changed;
    }

    /**
     * The overworld base-stone tag alone decides what counts as rock for floors and ceilings.
     */
    private static boolean naturalRock(BlockState state) {
        return state.is(BlockTags.BASE_STONE_OVERWORLD);
    }
}
