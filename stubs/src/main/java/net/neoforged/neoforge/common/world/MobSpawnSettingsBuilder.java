// Stand-in for NeoForge's MobSpawnSettingsBuilder (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> original) {
        original.forEach((category, list) -> spawners.put(category, new ArrayList<>(list)));
    }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        getSpawner(category).add(data);
        return this;
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) { return spawners.computeIfAbsent(category, c -> new ArrayList<>()); }

    public Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners() {
        Map<MobCategory, List<MobSpawnSettings.SpawnerData>> copy = new EnumMap<>(MobCategory.class);
        spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
        return copy;
    }
}
