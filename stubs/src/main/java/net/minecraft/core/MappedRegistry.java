// Stand-in for Minecraft's MappedRegistry (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private static final Map<ResourceLocation, MappedRegistry<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        ALL.putIfAbsent(key.location(), this);
    }

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> lookup(ResourceKey<? extends Registry<?>> key) { return (MappedRegistry<T>) ALL.get(key.location()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> MappedRegistry<T> getOrCreate(ResourceKey<? extends Registry<? extends T>> key) {
        BuiltInRegistries.bootstrap();
        MappedRegistry<T> registry = lookup(key);
        return registry != null ? registry : new MappedRegistry<>((ResourceKey) key);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> entry, T value) {
        Holder.Reference<T> ref = getOrCreateHolderOrThrow(entry);
        if (ref.isBound() || byValue.containsKey(value)) throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + entry.location());
        ref.bindValue(value);
        byValue.put(value, ref);
        return ref;
    }

    /**
     * Always creates a missing holder, unlike Minecraft, which throws once the registry is frozen;
     * this stub never freezes.
     */
    public Holder.Reference<T> getOrCreateHolderOrThrow(ResourceKey<T> entry) { return byLocation.computeIfAbsent(entry.location(), id -> new Holder.Reference<>(entry)); }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    @Override public T get(ResourceLocation id) { return containsKey(id) ? byLocation.get(id).value() : null; }
    @Override public boolean containsKey(ResourceLocation id) { return id != null && byLocation.containsKey(id) && byLocation.get(id).isBound(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entry) { return Optional.ofNullable(byLocation.get(entry.location())).filter(Holder::isBound); }
    @Override public Stream<Holder.Reference<T>> holders() { return byLocation.values().stream().filter(Holder::isBound).toList().stream(); }
    @Override public Iterator<T> iterator() { return holders().map(Holder::value).iterator(); }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    public void addToTag(TagKey<T> tag, ResourceLocation... ids) { tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(List.of(ids)); }

    public boolean isInTag(TagKey<T> tag, Holder<T> holder) {
        Optional<ResourceKey<T>> entry = holder.unwrapKey().or(() -> holder.isBound() ? getResourceKey(holder.value()) : Optional.empty());
        return entry.isPresent() && tags.getOrDefault(tag, Set.of()).contains(entry.get().location());
    }

    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return tags.containsKey(tag) ? Optional.of(getOrCreateTag(tag)) : Optional.empty(); }

    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return new HolderSet.Named<>(tag, () -> holders().filter(r -> isInTag(tag, r)).<Holder<T>>map(r -> r).toList()); }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return key; }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) { return getHolder(entry); }
            @Override public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return getTag(tag); }
        };
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
