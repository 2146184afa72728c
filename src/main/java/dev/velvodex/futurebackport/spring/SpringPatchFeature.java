/*
 * Scatters one kind of spring plant around a worldgen feature origin. Each attempt picks a column
 * within 4 blocks on x and z, moves to the surface height above motion-blocking blocks other than
 * leaves, and places a block state chosen by the plant string. It places only if that spot is
 * empty and the state can survive there. The plant string is fixed at construction and sets the
 * attempt count, the block and, for firefly bushes, an extra water-or-swamp check. Placement
 * counts as successful when at least one block was set.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SpringPatchFeature extends Feature<NoneFeatureConfiguration> {
    private final String plant;

    public SpringPatchFeature(String plant) {
        super(NoneFeatureConfiguration.CODEC);
        this.plant = plant;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        int placed = 0;
        // Attempt count by plant: 20 for firefly_bush, 64 for wildflowers, and 32 for any other
        // string, including bush, leaf_litter and dry_grass.
        int attempts = plant.equals("firefly_bush") ? 20 : plant.equals("wildflowers") ? 64 : 32;
        for (int i = 0; i < attempts; i++) {
            // nextInt(9) - 4 gives an offset from -4 to 4, so attempts cover a 9 by 9 square
            // centred on the origin. The same column can come up again; once it is filled, the
            // emptiness check below skips it.
            int x = origin.getX() + random.nextInt(9) - 4;
            int z = origin.getZ() + random.nextInt(9) - 4;
            BlockPos target = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, origin.getY(), z));
            if (!level.isEmptyBlock(target)) {
                continue;
            }
            BlockState state = switch (plant) {
                // Wildflowers and leaf litter get 1 to 4 pieces and a random horizontal facing
                // from 2D data values 0 to 3.
                case "wildflowers" -> SpringPlants.WILDFLOWERS.get().defaultBlockState()
                        .setValue(PinkPetalsBlock.AMOUNT, 1 + random.nextInt(4))
                        .setValue(PinkPetalsBlock.FACING, Direction.from2DDataValue(random.nextInt(4)));
                case "leaf_litter" -> SpringPlants.LEAF_LITTER.get().defaultBlockState()
                        .setValue(LeafLitterBlock.AMOUNT, 1 + random.nextInt(4))
                        .setValue(LeafLitterBlock.FACING, Direction.from2DDataValue(random.nextInt(4)));
                // One dry grass placement in four uses the tall block and the rest use the short
                // one.
                case "dry_grass" -> (random.nextInt(4) == 0 ? SpringPlants.TALL_DRY_GRASS.get() : SpringPlants.SHORT_DRY_GRASS.get()).defaultBlockState();
                case "firefly_bush" -> SpringPlants.FIREFLY_BUSH.get().defaultBlockState();
                // Any unmatched plant string, such as "bush", falls back to the plain bush.
                default -> SpringPlants.BUSH.get().defaultBlockState();
            };
            if (plant.equals("firefly_bush")) {
                boolean water = false;
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    // Looks at the four horizontal neighbours of the block under the target, so
                    // the water must sit beside the supporting block.
                    if (level.getFluidState(target.below().relative(direction)).is(FluidTags.WATER)) {
                        water = true;
                        break;
                    }
                }
                // A firefly bush is placed only with that adjacent water or inside a swamp biome;
                // otherwise the attempt is dropped.
                if (!water && !level.getBiome(target).is(Biomes.SWAMP)) {
                    continue;
                }
            }
            if (!state.canSurvive(level, target)) {
                continue;
            }
            // UPDATE_CLIENTS alone sends the change to clients without triggering neighbour
            // updates.
            level.setBlock(target, state, Block.UPDATE_CLIENTS);
            placed++;
        }
        return placed > 0;
    }
}
