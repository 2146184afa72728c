// Stand-in for Minecraft's Climate (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import java.util.List;

public final class Climate {
    public static ParameterPoint parameters(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion, Parameter depth,
                                            Parameter weirdness, float offset) {
        return new ParameterPoint(temperature, humidity, continentalness, erosion, depth, weirdness, (long) (offset * 10000.0F));
    }

    public record Parameter(long min, long max) {
        public static Parameter point(float value) { return span(value, value); }

        public static Parameter span(float min, float max) {
            if (min > max) throw new IllegalArgumentException("min > max: " + min + " " + max);
            return new Parameter((long) (min * 10000.0F), (long) (max * 10000.0F));
        }
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion, Parameter depth,
                                 Parameter weirdness, long offset) {}

    public static class ParameterList<T> {
        private final List<Pair<ParameterPoint, T>> values;

        /**
         * Only copies the list; the game's class also builds a search tree for nearest-biome
         * lookups, which this stub lacks.
         */
        public ParameterList(List<Pair<ParameterPoint, T>> values) { this.values = List.copyOf(values); }

        public List<Pair<ParameterPoint, T>> values() { return values; }
    }
}
