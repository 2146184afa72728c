// Stand-in for Minecraft's RegistryCodecs (not the game): only what futurebackport calls.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    /**
     * Minecraft decodes these entries through the lookup carried by RegistryOps and fails without
     * one; this stub ignores the ops and resolves ids in a shared registry.
     */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        Codec<HolderSet<E>> tag = Codec.STRING.comapFlatMap(
                s -> s.startsWith("#")
                        ? ResourceLocation.read(s.substring(1)).map(id -> (HolderSet<E>) MappedRegistry.<E>getOrCreate(key).getOrCreateTag(TagKey.create(key, id)))
                        : DataResult.error(() -> "Not a tag: " + s),
                set -> "#" + set.unwrapKey().orElseThrow().location());
        Codec<Holder<E>> holder = ResourceLocation.CODEC.comapFlatMap(
                id -> MappedRegistry.<E>getOrCreate(key).getHolder(ResourceKey.create(key, id))
                        .<DataResult<Holder<E>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown element in " + key.location() + ": " + id)),
                h -> h.unwrapKey().orElseThrow().location());
        Codec<HolderSet<E>> list = holder.listOf().xmap(holders -> HolderSet.direct(holders), set -> set.stream().toList());
        Codec<HolderSet<E>> single = holder.xmap(h -> HolderSet.direct(java.util.List.of(h)), set -> set.iterator().next());
        Codec<HolderSet<E>> tagOrList = Codec.either(tag, list).xmap(
                either -> either.map(l -> l, r -> r),
                set -> set.unwrapKey().isPresent() ? Either.left(set) : Either.right(set));
        return Codec.withAlternative(tagOrList, single);
    }
}
