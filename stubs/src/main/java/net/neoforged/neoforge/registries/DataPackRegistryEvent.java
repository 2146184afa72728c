// Stand-in for NeoForge's DataPackRegistryEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class DataPackRegistryEvent extends Event implements IModBusEvent {
    public static class NewRegistry extends DataPackRegistryEvent {
        private final List<RegistryData<?>> registries = new ArrayList<>();

        /**
         * This only keeps the key and codecs in a list for getRegistries, whereas NeoForge's event
         * also hands them on to data-pack loading and network sync.
         */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) {
            registries.add(new RegistryData<>(key, codec, networkCodec));
        }

        public List<RegistryData<?>> getRegistries() { return Collections.unmodifiableList(registries); }
    }

    public record RegistryData<T>(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) { }
}
