// Stand-in for NeoForge's DeferredHolder (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder.Reference<R> holder;
    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }

    @Override
    public R value() { return reference().value(); }

    @Override
    public boolean isBound() { return reference().isBound(); }
    public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public Kind kind() { return Kind.REFERENCE; }

    private Holder.Reference<R> reference() {
        if (holder == null) { holder = DeferredHolder.<R>registry(ResourceKey.<R>createRegistryKey(key.registry())).getOrCreateHolderOrThrow(key); }
        return holder;
    }

    /**
     * Reading a static field of each class first makes Java initialize BuiltInRegistries and
     * NeoForgeRegistries before the registry is looked up.
     */
    static <R> MappedRegistry<R> registry(ResourceKey<? extends Registry<R>> registryKey) {
        BuiltInRegistries.BLOCK.key();
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        return MappedRegistry.getOrCreate(registryKey);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().equals(unwrapKey());
    }

    @Override
    public int hashCode() { return key.hashCode(); }
}
