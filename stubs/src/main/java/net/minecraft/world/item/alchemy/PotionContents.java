// Stand-in for Minecraft's PotionContents (not the game): only what futurebackport calls.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub holds only the potion; the game's record also carries a custom colour and custom
 * effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final Codec<PotionContents> CODEC = ResourceLocation.CODEC.<Holder<Potion>>xmap(id -> BuiltInRegistries.POTION.getHolder(id).orElseThrow(),
            holder -> holder.unwrapKey().orElseThrow().location()).optionalFieldOf("potion").codec().xmap(PotionContents::new, PotionContents::potion);
    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }

    public boolean is(Holder<Potion> potion) { return this.potion.isPresent() && this.potion.get().value() == potion.value(); }
}
