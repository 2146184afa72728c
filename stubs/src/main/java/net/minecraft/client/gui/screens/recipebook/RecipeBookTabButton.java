// Stand-in for Minecraft's RecipeBookTabButton (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.client.gui.components.StateSwitchingButton;

public class RecipeBookTabButton extends StateSwitchingButton {
    private final RecipeBookCategories category;

    public RecipeBookTabButton(RecipeBookCategories category) { super(0, 0, 35, 27, false); this.category = category; }
    public RecipeBookCategories getCategory() { return category; }
}
