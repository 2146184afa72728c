/*
 * A biome modifier with no settings that adds or reweights mob spawns during NeoForge's MODIFY
 * phase. Oceans gain a nautilus water-creature spawn, biomes in the horse tag gain zombie horses
 * as monsters, and deserts get fewer skeletons and a parched spawn. The three biome checks are
 * independent, so a biome in more than one group receives each change.
 */
package dev.velvodex.futurebackport.mayhem;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record MayhemBiomeModifier() implements BiomeModifier {
    /**
     * A unit codec, so the modifier's data file carries no parameters.
     */
    public static final MapCodec<MayhemBiomeModifier> CODEC = MapCodec.unit(MayhemBiomeModifier::new);

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Returning outside MODIFY keeps the spawns from being added more than once during the
        // other phases.
        if (phase != Phase.MODIFY) {
            return;
        }

        MobSpawnSettingsBuilder spawns = builder.getMobSpawnSettings();
        if (biome.is(BiomeTags.IS_OCEAN)) {
            spawns.addSpawn(
                    MobCategory.WATER_CREATURE,
                    new MobSpawnSettings.SpawnerData(MayhemContent.NAUTILUS.get(), 5, 1, 1));
        }
        if (biome.is(MayhemContent.HORSE_BIOMES)) {
            spawns.addSpawn(
                    MobCategory.MONSTER,
                    new MobSpawnSettings.SpawnerData(EntityType.ZOMBIE_HORSE, 5, 1, 1));
        }
        if (biome.is(Biomes.DESERT)) {
            List<MobSpawnSettings.SpawnerData> monsters = spawns.getSpawner(MobCategory.MONSTER);
            // Halves each skeleton entry's weight, rounding down but never below 1; a weight of 80
            // becomes 40, and a weight of 1 becomes 0 and is raised back to 1. Group sizes stay
            // unchanged.
            monsters.replaceAll(entry -> entry.type == EntityType.SKELETON
                    ? new MobSpawnSettings.SpawnerData(
                            entry.type,
                            Math.max(1, entry.getWeight().asInt() / 2),
                            entry.minCount,
                            entry.maxCount)
                    : entry);
            // Parched get weight 50 and always spawn in groups of exactly four.
            spawns.addSpawn(
                    MobCategory.MONSTER,
                    new MobSpawnSettings.SpawnerData(MayhemContent.PARCHED.get(), 50, 4, 4));
        }
    }
}
