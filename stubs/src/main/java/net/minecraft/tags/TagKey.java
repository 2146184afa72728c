// Stand-in for Minecraft's TagKey (not the game): only what futurebackport calls.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // A new instance each call, unlike the game, which interns tag keys; record equality still
        // holds.
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.CODEC.xmap(id -> create(registry, id), TagKey::location);
    }

    public static <T> Codec<TagKey<T>> hashedCodec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.comapFlatMap(
                s -> s.startsWith("#")
                        ? ResourceLocation.read(s.substring(1)).map(id -> create(registry, id))
                        : DataResult.error(() -> "Not a tag id: " + s),
                tag -> "#" + tag.location());
    }


    @Override
    public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
