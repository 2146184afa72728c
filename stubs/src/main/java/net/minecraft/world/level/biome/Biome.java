// Stand-in for Minecraft's Biome (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final boolean hasPrecipitation;
    private final float temperature, downfall;

    public Biome(boolean hasPrecipitation, float temperature) { this(hasPrecipitation, temperature, 0.5F); }

    public Biome(boolean hasPrecipitation, float temperature, float downfall) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public ClimateSettings getModifiedClimateSettings() { return new ClimateSettings(hasPrecipitation, temperature, downfall); }

    public float getBaseTemperature() { return temperature; }

    public boolean coldEnoughToSnow(BlockPos pos) {
        return (pos.getY() > 80 ? temperature - (pos.getY() - 80) * 0.00125F : temperature) < 0.15F;
    }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        return !hasPrecipitation ? Precipitation.NONE : coldEnoughToSnow(pos) ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation { NONE, RAIN, SNOW }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) { }
}
