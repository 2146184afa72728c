// Stand-in for Minecraft's RecipeBookPage (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipeBookPage {
    private final List<RecipeButton> buttons = new ArrayList<>();
    private StateSwitchingButton forwardButton, backButton;
    private final OverlayRecipeComponent overlay = new OverlayRecipeComponent();
    private List<List<RecipeHolder<?>>> recipeCollections = List.of();
    private int totalPages, currentPage;
    @Nullable private RecipeHolder<?> lastClickedRecipe;

    public RecipeBookPage() { for (int i = 0; i < 20; i++) buttons.add(new RecipeButton()); }
    public void init(int left, int top) {
        for (int i = 0; i < 20; i++) buttons.get(i).setPosition(left + 11 + 25 * (i % 5), top + 31 + 25 * (i / 5));
        forwardButton = new StateSwitchingButton(left + 93, top + 137, 12, 17, false);
        backButton = new StateSwitchingButton(left + 38, top + 137, 12, 17, true);
    }
    public void updateCollections(List<List<RecipeHolder<?>>> collections, boolean resetPage) {
        recipeCollections = collections;
        totalPages = (collections.size() + 19) / 20;
        if (resetPage || currentPage >= totalPages) currentPage = 0;
        updateButtonsForPage();
    }
    private void updateButtonsForPage() {
        for (int i = 0; i < 20; i++) {
            int index = 20 * currentPage + i;
            RecipeButton button = buttons.get(i);
            button.visible = index < recipeCollections.size();
            if (button.visible) button.init(recipeCollections.get(index));
        }
        forwardButton.visible = totalPages > 1 && currentPage < totalPages - 1;
        backButton.visible = totalPages > 1 && currentPage > 0;
    }
    @Nullable public RecipeHolder<?> getLastClickedRecipe() { return lastClickedRecipe; }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        lastClickedRecipe = null;
        if (overlay.isVisible()) {
            if (overlay.mouseClicked(mouseX, mouseY, button)) lastClickedRecipe = overlay.getLastRecipeClicked();
            else overlay.setVisible(false);
            return true;
        }
        if (forwardButton.mouseClicked(mouseX, mouseY, button)) { currentPage++; updateButtonsForPage(); return true; }
        if (backButton.mouseClicked(mouseX, mouseY, button)) { currentPage--; updateButtonsForPage(); return true; }
        for (RecipeButton b : buttons) {
            // Picks by hover alone, so any mouse button over a recipe consumes the click; the game
            // calls each button's mouseClicked, which takes only left or right clicks.
            if (!b.isMouseOver(mouseX, mouseY)) continue;
            if (button == 0) lastClickedRecipe = b.getRecipe();
            else if (button == 1 && !b.isOnlyOption()) overlay.init(b.getCollection(), b.getX(), b.getY());
            return true;
        }
        return false;
    }
}
