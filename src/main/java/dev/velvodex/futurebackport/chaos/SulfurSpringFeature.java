/*
 * Places a sulfur spring template into flat ground above sulfur caves during world generation,
 * then seeds sulfur through the rock below it. The biome, height, flatness, template and footprint
 * checks come first and change nothing, so a rejected spot is left untouched.
 */
package dev.velvodex.futurebackport.chaos;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class SulfurSpringFeature extends Feature<NoneFeatureConfiguration> {
    public SulfurSpringFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        if (!level.getBiome(origin).is(ChaosContent.SULFUR_CAVES)) return false;

        int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ());
        // The surface must lie above sea level, not below the origin, and at most 184 blocks above
        // it.
        if (surface <= level.getSeaLevel() || surface - origin.getY() > 184 || surface < origin.getY()) return false;
        BlockPos placement = new BlockPos(origin.getX(), surface, origin.getZ());
        // Each of nine samples on a 16-block square around the spot must be within 2 blocks of the
        // centre height.
        for (int dx : new int[] {-8, 0, 8}) for (int dz : new int[] {-8, 0, 8}) {
            if (Math.abs(level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, placement.getX() + dx, placement.getZ() + dz)
                    - surface) > 2) return false;
        }

        var outcome = random.nextInt(315);
        // Of 315 outcomes, 200 give small, 90 medium, 20 large and 5 extra_large; maximum is the
        // number of templates per size, so medium picks one of 1 to 3.
        String variant = outcome < 200 ? "small" : outcome < 290 ? "medium" : outcome < 310 ? "large" : "extra_large";
        int maximum = variant.equals("small") ? 4 : variant.equals("medium") ? 3 : variant.equals("large") ? 2 : 1;
        Optional<StructureTemplate> structure = level.getLevel().getStructureManager()
                .get(ResourceLocation.withDefaultNamespace("spring/sulfur_spring_" + variant + "_" + (1 + random.nextInt(maximum))));
        if (structure.isEmpty()) return false;

        StructureTemplate template = structure.orElseThrow();
        // Centres the template by integer division, so a 15-wide template starts 7 blocks west and
        // north, and sinks it 7 blocks.
        BlockPos corner = placement.offset(-template.getSize().getX() / 2, -7, -template.getSize().getZ() / 2);
        for (BlockPos pos : BlockPos.betweenClosed(corner, corner.offset(template.getSize()).offset(-1, -1, -1))) {
            BlockState state = level.getBlockState(pos);
            // Any block entity, or any block other than air, stone as SulfurCaveFeature judges it,
            // dirt, tree-replaceable blocks or grass, cancels placement.
            if (state.hasBlockEntity() || !(state.isAir() || SulfurCaveFeature.stone(state)
                    || state.is(BlockTags.DIRT) || state.is(BlockTags.REPLACEABLE_BY_TREES)
                    || state.is(Blocks.GRASS_BLOCK))) return false;
        }
        if (!template.placeInWorld(level, corner, corner, new StructurePlaceSettings()
                .setIgnoreEntities(true).setRotation(Rotation.NONE), random, Block.UPDATE_CLIENTS)) return false;

        // Every layer from the origin up to 8 below the surface gets 20 random tries in the 7 by 7
        // column under the spring.
        for (int y = origin.getY(); y < surface - 7; y++) for (int i = 0; i < 20; i++) {
            BlockPos pos = new BlockPos(placement.getX() + random.nextInt(7) - 3, y,
                    placement.getZ() + random.nextInt(7) - 3);
            if (level.getBlockState(pos).is(BlockTags.AZALEA_ROOT_REPLACEABLE)) {
                level.setBlock(pos, ChaosContent.sulfur().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        return true;
    }
}
