// Stand-in for Minecraft's Registry (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    T get(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    HolderLookup.RegistryLookup<T> asLookup();

    /**
     * Every Registry accepts registration in this stub, with no RegistrationInfo argument; in
     * Minecraft the register method belongs to WritableRegistry, and the static helpers below cast
     * to it.
     */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default T get(ResourceKey<T> key) { return key == null ? null : get(key.location()); }

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return getHolder(ResourceKey.create(key(), id)); }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    static <T> T register(Registry<? super T> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { return register(registry, ResourceKey.create(registry.key(), id), value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.register(ResourceKey.create(registry.key(), id), value); }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return registry.register(key, value); }
}
