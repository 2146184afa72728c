// Stand-in for NeoForge's BiomeModifiers (not the real one): only the built-in types futurebackport's data names.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class BiomeModifiers {
    private BiomeModifiers() { }

    /** neoforge:add_features: placed features join the biomes at a generation step. */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, List<ResourceLocation> features, String step) implements BiomeModifier {
        private static final List<String> STEPS = List.of("raw_generation", "lakes", "local_modifications", "underground_structures", "surface_structures",
                "strongholds", "underground_ores", "underground_decoration", "fluid_springs", "vegetal_decoration", "top_layer_modification");
        public static final MapCodec<AddFeaturesBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(AddFeaturesBiomeModifier::biomes),
                ResourceLocation.CODEC.listOf().fieldOf("features").forGetter(AddFeaturesBiomeModifier::features),
                Codec.STRING.fieldOf("step").forGetter(AddFeaturesBiomeModifier::step)).apply(i, AddFeaturesBiomeModifier::new));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Unlike NeoForge, whose codec decodes only known generation steps, this codec accepts
            // any step string; one missing from STEPS gives index -1 here and reaches features(-1)
            // in the ADD phase.
            if (phase == Phase.ADD && biomes.contains(biome)) builder.features(STEPS.indexOf(step)).addAll(features);
        }

        @Override public MapCodec<? extends BiomeModifier> codec() { return CODEC; }
    }

    /** neoforge:add_spawns: spawners join the biomes in their type's category. */
    public record AddSpawnsBiomeModifier(HolderSet<Biome> biomes, List<MobSpawnSettings.SpawnerData> spawners) implements BiomeModifier {
        private static final Codec<MobSpawnSettings.SpawnerData> SPAWNER = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.xmap(BuiltInRegistries.ENTITY_TYPE::get, BuiltInRegistries.ENTITY_TYPE::getKey).fieldOf("type").forGetter(s -> s.type),
                Codec.INT.fieldOf("weight").forGetter(s -> s.getWeight().asInt()),
                Codec.INT.fieldOf("minCount").forGetter(s -> s.minCount),
                Codec.INT.fieldOf("maxCount").forGetter(s -> s.maxCount)).apply(i, MobSpawnSettings.SpawnerData::new));
        public static final MapCodec<AddSpawnsBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(AddSpawnsBiomeModifier::biomes),
                SPAWNER.listOf().fieldOf("spawners").forGetter(AddSpawnsBiomeModifier::spawners)).apply(i, AddSpawnsBiomeModifier::new));

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase == Phase.ADD && biomes.contains(biome)) spawners.forEach(s -> builder.getMobSpawnSettings().addSpawn(s.type.getCategory(), s));
        }

        @Override public MapCodec<? extends BiomeModifier> codec() { return CODEC; }
    }
}
