// Stand-in for Minecraft's RegistryAccess (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * Minecraft's RegistryAccess has no such shared access; this one wraps every key in
     * Optional.of, so registry never reports a registry as absent.
     */
    Frozen GLOBAL = new Frozen() {
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.of(MappedRegistry.<E>getOrCreate(key)); }
    };

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>registry(key).map(Registry::asLookup); }

    interface Frozen extends RegistryAccess {
    }
}
