// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MultiNoiseBiomeSourceParameterList {
    private final Preset preset;
    private final Climate.ParameterList<Holder<Biome>> parameters;

    public MultiNoiseBiomeSourceParameterList(Preset preset, HolderGetter<Biome> biomes) {
        this.preset = preset;
        this.parameters = preset.provider().<Holder<Biome>>apply(biomes::getOrThrow);
    }

    public Climate.ParameterList<Holder<Biome>> parameters() { return parameters; }

    public Preset preset() { return preset; }

    public record Preset(ResourceLocation id, SourceProvider provider) {
        public static final Preset OVERWORLD = new Preset(ResourceLocation.withDefaultNamespace("overworld"), Preset::overworld);
        public static final Preset NETHER = new Preset(ResourceLocation.withDefaultNamespace("nether"), Preset::nether);

        /**
         * A coarse five-by-five grid of temperature by humidity, split into two weirdness halves
         * and joined by swamp, ocean and dripstone entries, replaces the game's far larger
         * overworld table, so possibleBiomes() yields just fourteen biomes.
         */
        private static <T> Climate.ParameterList<T> overworld(Function<ResourceKey<Biome>, T> biomes) {
            float[] edges = {-1.0F, -0.45F, -0.15F, 0.2F, 0.55F, 1.0F};
            List<ResourceKey<Biome>> grid = List.of(
                    Biomes.SNOWY_PLAINS, Biomes.SNOWY_PLAINS, Biomes.SNOWY_PLAINS, Biomes.TAIGA, Biomes.TAIGA,
                    Biomes.PLAINS, Biomes.PLAINS, Biomes.FOREST, Biomes.TAIGA, Biomes.TAIGA,
                    Biomes.PLAINS, Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.OLD_GROWTH_BIRCH_FOREST, Biomes.DARK_FOREST,
                    Biomes.SAVANNA, Biomes.SAVANNA, Biomes.FOREST, Biomes.DARK_FOREST, Biomes.FOREST,
                    Biomes.DESERT, Biomes.DESERT, Biomes.DESERT, Biomes.SAVANNA, Biomes.DESERT);
            List<ResourceKey<Biome>> oceans = List.of(Biomes.FROZEN_OCEAN, Biomes.OCEAN, Biomes.OCEAN, Biomes.WARM_OCEAN, Biomes.WARM_OCEAN);
            List<Pair<Climate.ParameterPoint, T>> values = new ArrayList<>();
            Climate.Parameter full = Climate.Parameter.span(-1.0F, 1.0F);
            Climate.Parameter surface = Climate.Parameter.point(0.0F);
            Climate.Parameter inland = Climate.Parameter.span(-0.11F, 1.0F);
            for (int t = 0; t < 5; t++) {
                Climate.Parameter temperature = Climate.Parameter.span(edges[t], edges[t + 1]);
                for (int h = 0; h < 5; h++) {
                    for (int w = 0; w < 2; w++) {
                        values.add(Pair.of(Climate.parameters(temperature, Climate.Parameter.span(edges[h], edges[h + 1]), inland,
                                Climate.Parameter.span(-1.0F, 0.55F), surface, Climate.Parameter.span(w - 1.0F, w), 0.0F), biomes.apply(grid.get(t * 5 + h))));
                    }
                }
                values.add(Pair.of(Climate.parameters(temperature, full, inland, Climate.Parameter.span(0.55F, 1.0F), surface, full, 0.0F),
                        biomes.apply(t == 0 ? Biomes.SNOWY_PLAINS : t == 4 ? Biomes.DESERT : Biomes.SWAMP)));
                values.add(Pair.of(Climate.parameters(temperature, full, Climate.Parameter.span(-1.05F, -0.19F), full, surface, full, 0.0F),
                        biomes.apply(oceans.get(t))));
            }
            values.add(Pair.of(Climate.parameters(full, full, Climate.Parameter.span(0.8F, 1.0F), full, Climate.Parameter.span(0.2F, 0.9F), full, 0.0F),
                    biomes.apply(Biomes.DRIPSTONE_CAVES)));
            return new Climate.ParameterList<>(values);
        }

        /**
         * Holds only two of the game's five Nether entries; soul sand valley, warped forest and
         * basalt deltas are absent.
         */
        private static <T> Climate.ParameterList<T> nether(Function<ResourceKey<Biome>, T> biomes) {
            Climate.Parameter zero = Climate.Parameter.point(0.0F);
            return new Climate.ParameterList<>(List.of(
                    Pair.of(Climate.parameters(zero, zero, zero, zero, zero, zero, 0.0F), biomes.apply(Biomes.NETHER_WASTES)),
                    Pair.of(Climate.parameters(Climate.Parameter.point(0.4F), zero, zero, zero, zero, zero, 0.0F), biomes.apply(Biomes.CRIMSON_FOREST))));
        }
    }

    @FunctionalInterface
    public interface SourceProvider {
        <T> Climate.ParameterList<T> apply(Function<ResourceKey<Biome>, T> biomes);
    }
}
