// Stand-in for NeoForge's ModifiableBiomeInfo (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;
    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) { this.originalBiomeInfo = originalBiomeInfo; }
    public BiomeInfo get() { return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo; }

    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) { modifier.modify(biome, phase, builder); }
        }
        modifiedBiomeInfo = builder.build();
    }

    /** The biome's spawns, and its placed features by generation step. */
    public record BiomeInfo(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> mobSpawnSettings, List<List<ResourceLocation>> features) {
        /**
         * Features are kept as lists of placed-feature ids, one list per generation step.
         * NeoForge's builder wraps full climate, effects, generation and spawn settings.
         */
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;
            private final List<List<ResourceLocation>> features = new ArrayList<>();
            private Builder(MobSpawnSettingsBuilder mobSpawnSettings) { this.mobSpawnSettings = mobSpawnSettings; }
            public static Builder copyOf(BiomeInfo original) {
                Builder builder = new Builder(new MobSpawnSettingsBuilder(original.mobSpawnSettings()));
                for (int step = 0; step < original.features().size(); step++) builder.features(step).addAll(original.features().get(step));
                return builder;
            }
            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
            /** The features placed at a step, to add to. */
            public List<ResourceLocation> features(int step) {
                while (features.size() <= step) features.add(new ArrayList<>());
                return features.get(step);
            }
            public BiomeInfo build() { return new BiomeInfo(mobSpawnSettings.spawners(), features.stream().map(List::copyOf).toList()); }
        }
    }
}
