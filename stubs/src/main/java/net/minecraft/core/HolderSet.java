// Stand-in for Minecraft's HolderSet (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default boolean contains(Holder<T> holder) { return contents().contains(holder); }
    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    record Named<T>(TagKey<T> key, Supplier<List<Holder<T>>> values) implements HolderSet<T> {
        @Override public List<Holder<T>> contents() { return values.get(); }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean contains(Holder<T> holder) { return holder.is(key); }
    }
}
