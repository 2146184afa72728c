// Stand-in for Minecraft's RecipeManager (not the game): the recipes known by id.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.Level;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();
    public void add(RecipeHolder<?> recipe) { recipes.put(recipe.id(), recipe); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)); }

    /** The first recipe of the type that matches the input, as a crafting grid asks. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.values().stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder).findFirst();
    }
}
