// Stand-in for Minecraft's FixedBiomeSource (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import java.util.stream.Stream;
import net.minecraft.core.Holder;

public class FixedBiomeSource extends BiomeSource {
    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) { this.biome = biome; }

    @Override protected Stream<Holder<Biome>> collectPossibleBiomes() { return Stream.of(biome); }
}
