/*
 * Lets code outside BiomeSource reset its memoized set of possible biomes. After a reset, the next
 * read recomputes the set from collectPossibleBiomes instead of returning the set cached earlier.
 */
package dev.velvodex.futurebackport.mixin;

import com.google.common.base.Suppliers;

import dev.velvodex.futurebackport.worldgen.MutableBiomeCache;

import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BiomeSource.class)
public abstract class BiomeSourceCacheMixin implements MutableBiomeCache {
    @Shadow @Final @Mutable private Supplier<Set<Holder<Biome>>> possibleBiomes;
    @Shadow protected abstract Stream<Holder<Biome>> collectPossibleBiomes();

    @Override
    public void futurebackport$invalidatePossibleBiomes() {
        // Replace BiomeSource's lazy cache.
        this.possibleBiomes = Suppliers.memoize(() -> this.collectPossibleBiomes().collect(Collectors.toUnmodifiableSet()));
    }
}
