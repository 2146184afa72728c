// Stand-in for NeoForge's ModifiableBiomeInfo (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common.world;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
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

    public record BiomeInfo(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> mobSpawnSettings) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;
            private Builder(MobSpawnSettingsBuilder mobSpawnSettings) { this.mobSpawnSettings = mobSpawnSettings; }
            public static Builder copyOf(BiomeInfo original) { return new Builder(new MobSpawnSettingsBuilder(original.mobSpawnSettings())); }
            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
            public BiomeInfo build() { return new BiomeInfo(mobSpawnSettings.spawners()); }
        }
    }
}
