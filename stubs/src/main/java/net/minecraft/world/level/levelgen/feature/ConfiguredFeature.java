// Stand-in for Minecraft's ConfiguredFeature (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /** A configured_feature data file: the feature's id under "type" and its configuration under "config". */
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = ResourceLocation.CODEC.<Feature<?>>comapFlatMap(
            id -> BuiltInRegistries.FEATURE.containsKey(id) ? DataResult.success(BuiltInRegistries.FEATURE.get(id)) : DataResult.error(() -> "Unknown feature " + id),
            BuiltInRegistries.FEATURE::getKey).dispatch(ConfiguredFeature::feature, Feature::configuredCodec);

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.place(config, level, generator, random, origin);
    }
}
