// Stand-in for Minecraft's SimpleCraftingRecipeSerializer (not the game): only what futurebackport calls.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final MapCodec<T> codec;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        // An unknown category name throws here; the game's codec falls back to misc.
        codec = Codec.STRING.optionalFieldOf("category", "misc").xmap(name -> constructor.create(CraftingBookCategory.valueOf(name.toUpperCase(Locale.ROOT))),
                recipe -> recipe.category().name().toLowerCase(Locale.ROOT));
    }

    @Override public MapCodec<T> codec() { return codec; }

    @Override public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return ByteBufCodecs.fromCodecWithRegistries(codec.codec()); }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
