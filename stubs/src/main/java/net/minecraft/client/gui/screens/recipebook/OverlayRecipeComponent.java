// Stand-in for Minecraft's OverlayRecipeComponent (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;

public class OverlayRecipeComponent {
    private final List<OverlayRecipeButton> recipeButtons = new ArrayList<>();
    private boolean isVisible;
    @Nullable private RecipeHolder<?> lastRecipeClicked;

    public void init(List<RecipeHolder<?>> recipes, int x, int y) {
        recipeButtons.clear();
        int columns = recipes.size() <= 16 ? 4 : 5;
        for (int i = 0; i < recipes.size(); i++) recipeButtons.add(new OverlayRecipeButton(x + 4 + 25 * (i % columns), y + 5 + 25 * (i / columns), recipes.get(i)));
        lastRecipeClicked = null;
        isVisible = true;
    }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (OverlayRecipeButton b : recipeButtons) if (b.mouseClicked(mouseX, mouseY, button)) { lastRecipeClicked = b.recipe; return true; }
        return false;
    }
    @Nullable public RecipeHolder<?> getLastRecipeClicked() { return lastRecipeClicked; }
    public boolean isVisible() { return isVisible; }
    public void setVisible(boolean visible) { isVisible = visible; }

    class OverlayRecipeButton extends AbstractWidget {
        private final RecipeHolder<?> recipe;

        OverlayRecipeButton(int x, int y, RecipeHolder<?> recipe) { super(x, y, 24, 24, Component.empty()); this.recipe = recipe; }
    }
}
