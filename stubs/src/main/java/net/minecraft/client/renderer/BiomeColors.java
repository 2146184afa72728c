// Stand-in for Minecraft's BiomeColors (not the game): grass colour blended by biome temperature through the level's tint.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;

public class BiomeColors {
    /**
     * Blends linearly on base temperature alone, unlike Minecraft, which asks the biome's
     * getGrassColor(x, z).
     */
    public static final ColorResolver GRASS_COLOR_RESOLVER = (biome, x, z) -> {
        float t = Mth.clamp(biome.getBaseTemperature(), 0.0F, 1.0F);
        return 0xFF000000 | (int) Mth.lerp(t, 0x80, 0xBF) << 16 | (int) Mth.lerp(t, 0xB4, 0xB7) << 8 | (int) Mth.lerp(t, 0x97, 0x55);
    };

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) { return level.getBlockTint(pos, GRASS_COLOR_RESOLVER); }
}
