// Stand-in for NeoForge's AttachmentType (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, Codec<T> codec) {
        this.defaultValue = defaultValue;
        this.codec = codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }
    public T createDefault() { return defaultValue.get(); }
    public Codec<T> codec() { return codec; }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;

        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * The codec is ignored in this stub, so nothing is synced, while NeoForge sends the
         * attachment to clients with it.
         */
        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec) { return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, codec); }
    }
}
