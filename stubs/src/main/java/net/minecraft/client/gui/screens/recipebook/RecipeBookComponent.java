// Stand-in for Minecraft's RecipeBookComponent (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.RecipeBookCategories;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipeBookComponent implements GuiEventListener {
    private final List<RecipeBookTabButton> tabButtons = new ArrayList<>();
    private EditBox searchBox;
    private StateSwitchingButton filterButton;
    private final RecipeBookPage recipeBookPage = new RecipeBookPage();
    private final GhostRecipe ghostRecipe = new GhostRecipe();
    private Map<RecipeBookCategories, List<List<RecipeHolder<?>>>> recipes = Map.of();
    private RecipeBookTabButton selectedTab;
    private boolean visible, focused;

    public void init(int left, int top, Map<RecipeBookCategories, List<List<RecipeHolder<?>>>> recipes) {
        this.recipes = recipes;
        tabButtons.clear();
        for (RecipeBookCategories category : recipes.keySet()) {
            RecipeBookTabButton tab = new RecipeBookTabButton(category);
            tab.setPosition(left - 30, top + 3 + 27 * tabButtons.size());
            tabButtons.add(tab);
        }
        searchBox = new EditBox(Minecraft.getInstance().font, left + 25, top + 13, 81, 14, Component.translatable("itemGroup.search"));
        filterButton = new StateSwitchingButton(left + 110, top + 12, 26, 16, false);
        recipeBookPage.init(left, top);
        if (!tabButtons.isEmpty()) selectTab(tabButtons.getFirst());
        visible = true;
    }
    private void selectTab(RecipeBookTabButton tab) {
        if (selectedTab != null) selectedTab.setStateTriggered(false);
        selectedTab = tab;
        tab.setStateTriggered(true);
        recipeBookPage.updateCollections(recipes.getOrDefault(tab.getCategory(), List.of()), true);
    }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public boolean isFocused() { return focused; }
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        if (recipeBookPage.mouseClicked(mouseX, mouseY, button)) {
            RecipeHolder<?> recipe = recipeBookPage.getLastClickedRecipe();
            Minecraft mc = Minecraft.getInstance();
            // The last argument is always false here, where the game passes whether shift is held.
            if (recipe != null) { ghostRecipe.clear(); mc.gameMode.handlePlaceRecipe(mc.player.containerMenu.containerId, recipe, false); }
            return true;
        }
        if (searchBox.mouseClicked(mouseX, mouseY, button)) return true;
        searchBox.setFocused(false);
        // Only the button flips here; the game also refilters the shown recipes and sends the
        // setting to the server.
        if (filterButton.mouseClicked(mouseX, mouseY, button)) { filterButton.setStateTriggered(!filterButton.isStateTriggered()); return true; }
        for (RecipeBookTabButton tab : tabButtons) if (tab.mouseClicked(mouseX, mouseY, button)) { if (tab != selectedTab) selectTab(tab); return true; }
        return false;
    }
}
