// Stand-in for Minecraft's ChunkGenerator (not the game): only what futurebackport calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;

public class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator() {
        this(new FixedBiomeSource(Holder.direct(new Biome(true, 0.8F))));
    }

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() { return biomeSource; }

    /**
     * Empty here; Minecraft's rebuilds its cached per-step features from the biomes.
     */
    public void refreshFeaturesPerStep() {
    }
}
