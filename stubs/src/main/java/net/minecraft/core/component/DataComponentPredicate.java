// Stand-in for Minecraft's DataComponentPredicate (not the game): only what futurebackport calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class DataComponentPredicate implements Predicate<DataComponentMap> {
    public static final DataComponentPredicate EMPTY = new DataComponentPredicate(Map.of());
    private final Map<DataComponentType<?>, Object> expected;

    private DataComponentPredicate(Map<DataComponentType<?>, Object> expected) { this.expected = expected; }

    public static Builder builder() { return new Builder(); }

    public static DataComponentPredicate allOf(DataComponentMap map) {
        Builder builder = builder();
        for (DataComponentType<?> type : map.keySet()) builder.values.put(type, map.get(type));
        return builder.build();
    }

    @Override
    public boolean test(DataComponentMap map) {
        for (Map.Entry<DataComponentType<?>, Object> entry : expected.entrySet()) {
            if (!Objects.equals(map.get(entry.getKey()), entry.getValue())) return false;
        }
        return true;
    }

    public Map<DataComponentType<?>, Object> asMap() { return expected; }

    @Override public boolean equals(Object o) { return o instanceof DataComponentPredicate p && p.expected.equals(expected); }
    @Override public int hashCode() { return expected.hashCode(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder expect(DataComponentType<? super T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPredicate build() { return values.isEmpty() ? EMPTY : new DataComponentPredicate(Map.copyOf(values)); }
    }
}
