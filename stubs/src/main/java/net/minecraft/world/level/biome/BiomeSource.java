// Stand-in for Minecraft's BiomeSource (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import com.google.common.base.Suppliers;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.Holder;

public abstract class BiomeSource {
    private final Supplier<Set<Holder<Biome>>> possibleBiomes = Suppliers.memoize(() -> collectPossibleBiomes().collect(Collectors.toUnmodifiableSet()));

    protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    public Set<Holder<Biome>> possibleBiomes() { return possibleBiomes.get(); }
}
