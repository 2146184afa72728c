// Stand-in for Minecraft's Biome (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public class Biome {
    private final boolean hasPrecipitation;
    private final float temperature, downfall;
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(boolean hasPrecipitation, float temperature) { this(hasPrecipitation, temperature, 0.5F); }

    public Biome(boolean hasPrecipitation, float temperature, float downfall) { this(hasPrecipitation, temperature, downfall, Map.of(), List.of()); }

    public Biome(boolean hasPrecipitation, float temperature, float downfall, Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners,
                 List<List<ResourceLocation>> features) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.downfall = downfall;
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(spawners, features));
    }

    /** The biome's spawns and features as NeoForge's biome modifiers left them. */
    public ModifiableBiomeInfo modifiableBiomeInfo() { return modifiableBiomeInfo; }

    public ClimateSettings getModifiedClimateSettings() { return new ClimateSettings(hasPrecipitation, temperature, downfall); }

    public float getBaseTemperature() { return temperature; }

    public boolean coldEnoughToSnow(BlockPos pos) {
        // The game also adds a noise term above y 80, which this stub drops, so here the
        // temperature just falls 0.00125 per block: 0.2 at y 120 gives 0.15, which is not below
        // 0.15, so no snow.
        return (pos.getY() > 80 ? temperature - (pos.getY() - 80) * 0.00125F : temperature) < 0.15F;
    }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        return !hasPrecipitation ? Precipitation.NONE : coldEnoughToSnow(pos) ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation { NONE, RAIN, SNOW }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) { }
}
