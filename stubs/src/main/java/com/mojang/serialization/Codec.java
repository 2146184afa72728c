// Stand-in for Mojang's Codec (not the library): only what futurebackport calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * BOOL, STRING, the number codecs, listOf and unboundedMap build a fresh value and ignore the
 * prefix passed to encode, while DataFixerUpper merges the result into the prefix and fails if the
 * prefix cannot take it; encodeStart passes ops.empty(), so only direct encode calls with a
 * non-empty prefix differ.
 */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createBoolean(input)); }

        @Override
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(value -> Pair.of(value, ops.empty()));
        }
    };
    Codec<Byte> BYTE = number(Number::byteValue);
    Codec<Short> SHORT = number(Number::shortValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(input)); }

        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(value -> Pair.of(value, ops.empty()));
        }
    };

    /**
     * Every number codec encodes through createNumeric, whereas the library's BYTE, SHORT, INT,
     * LONG, FLOAT and DOUBLE call createByte, createShort, createInt, createLong, createFloat and
     * createDouble respectively.
     */
    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(N input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createNumeric(input)); }

            @Override
            public <T> DataResult<Pair<N, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(value -> Pair.of(convert.apply(value), ops.empty()));
            }
        };
    }

    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0
                ? DataResult.success(value) : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]", value);
        return codec.flatXmap(check, check);
    }

    static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }

    static <A> Codec<A> unit(A value) { return MapCodec.unit(value).codec(); }

    static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<F, T>> left = first.decode(ops, input);
                if (left.isSuccess()) return left.map(p -> p.mapFirst(Either::left));
                DataResult<Pair<S, T>> right = second.decode(ops, input);
                if (right.isSuccess()) return right.map(p -> p.mapFirst(Either::right));
                return DataResult.error(() -> "Failed to parse either. First: " + left.error().get().message()
                        + "; Second: " + right.error().get().message());
            }
        };
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        @SuppressWarnings("unchecked") Codec<A> other = (Codec<A>) alternative;
        return either(primary, other).xmap(Either::unwrap, Either::left);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = elementCodec.encodeStart(ops, entry.getValue());
                    if (key.isError()) return DataResult.error(key.error().get().messageSupplier());
                    if (value.isError()) return DataResult.error(value.error().get().messageSupplier());
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> result = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    map.forEach((k, v) -> {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(k));
                        DataResult<V> value = elementCodec.parse(ops, v);
                        if (key.isSuccess() && value.isSuccess()) result.put(key.getOrThrow(), value.getOrThrow());
                        key.ifError(e -> errors.add(e.message()));
                        value.ifError(e -> errors.add(e.message()));
                    });
                    Pair<Map<K, V>, T> pair = Pair.of(Map.copyOf(result), input);
                    return errors.isEmpty() ? DataResult.success(pair) : DataResult.error(() -> String.join("; ", errors), pair);
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> result = self.encodeStart(ops, element);
                    if (result.isError()) return DataResult.error(result.error().get().messageSupplier());
                    out.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(element -> self.parse(ops, element).ifSuccess(out::add).ifError(e -> errors.add(e.message())));
                    // The remainder here is always ops.empty(), while DataFixerUpper's list codec
                    // puts the elements that failed to decode, as a list, in the second slot of
                    // the pair.
                    Pair<List<A>, T> pair = Pair.of(List.copyOf(out), ops.empty());
                    return errors.isEmpty() ? DataResult.success(pair) : DataResult.error(() -> String.join("; ", errors), pair);
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.<S, T>of(s, p.getSecond())));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null || value.equals(ops.empty())) return DataResult.success(Optional.empty());
                return self.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (input.isEmpty()) return DataResult.success(prefix);
                return self.encodeStart(ops, input.get()).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T key = input.get(typeKey);
                if (key == null) return DataResult.error(() -> "Missing type key " + typeKey + " in " + input.keySet());
                return self.parse(ops, key).flatMap(a -> {
                    // The type key is removed before the inner MapCodec decodes, while
                    // DataFixerUpper passes the whole map with the type key still in it, so an
                    // inner codec that reads that key itself fails here.
                    Map<String, T> rest = new LinkedHashMap<>(input);
                    rest.remove(typeKey);
                    return codec.apply(a).decode(ops, rest);
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> prefix) {
                A a = type.apply(input);
                MapCodec<E> inner = (MapCodec<E>) codec.apply(a);
                return self.encodeStart(ops, a).flatMap(key -> {
                    prefix.put(typeKey, key);
                    return inner.encode(input, ops, prefix);
                });
            }
        }.codec();
    }
}
