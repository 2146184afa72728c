// Stand-in for NeoForge's BiomeModifier (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface BiomeModifier {
    Codec<BiomeModifier> DIRECT_CODEC = ResourceLocation.CODEC.dispatch(
            modifier -> NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getKey(modifier.codec()), id -> NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(id));

    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);
    MapCodec<? extends BiomeModifier> codec();

    enum Phase {
        BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING
    }
}
