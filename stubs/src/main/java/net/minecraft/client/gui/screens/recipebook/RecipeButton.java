// Stand-in for Minecraft's RecipeButton (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipeButton extends AbstractWidget {
    private List<RecipeHolder<?>> collection = List.of();

    public RecipeButton() { super(0, 0, 25, 25, Component.empty()); }
    public void init(List<RecipeHolder<?>> collection) { this.collection = collection; }
    public List<RecipeHolder<?>> getCollection() { return collection; }
    /**
     * Always the first recipe here; the game's button returns the one currently shown, which
     * cycles over time.
     */
    @Nullable public RecipeHolder<?> getRecipe() { return collection.isEmpty() ? null : collection.get(0); }
    public boolean isOnlyOption() { return collection.size() == 1; }
}
