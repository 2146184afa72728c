// Stand-in for Minecraft's LocationPredicate (not the game): only what futurebackport calls.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/**
 * This tests one biome holder only, while Minecraft's predicate takes a biome HolderSet and also
 * checks position, dimension, light, block and fluid.
 */
public record LocationPredicate(Optional<Holder<Biome>> biome) {
    public boolean matches(ServerLevel level, double x, double y, double z) {
        if (biome.isEmpty()) return true;
        Holder<Biome> here = level.getBiome(BlockPos.containing(x, y, z));
        Holder<Biome> wanted = biome.get();
        return wanted.unwrapKey().isPresent() ? wanted.unwrapKey().map(here::is).orElse(false) : here.value() == wanted.value();
    }

    public static class Builder {
        private Optional<Holder<Biome>> biome = Optional.empty();

        public static Builder location() { return new Builder(); }

        public static Builder inBiome(Holder<Biome> biome) {
            Builder builder = new Builder();
            builder.biome = Optional.of(biome);
            return builder;
        }

        public LocationPredicate build() { return new LocationPredicate(biome); }
    }
}
