/*
 * Opens the recipe book's private fields to other code: its tab buttons, search box, filter
 * toggle, current page and the ghost recipe shown in the grid. Together with the page and overlay
 * accessors, it lets a caller walk from the book to a page, from a page to its overlay, and from
 * there to a single recipe.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.screens.recipebook.GhostRecipe;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookComponent.class)
public interface RecipeBookAccess {
    @Accessor("tabButtons")
    List<RecipeBookTabButton> futurebackport$tabs();

    @Accessor("searchBox")
    EditBox futurebackport$search();

    @Accessor("filterButton")
    StateSwitchingButton futurebackport$filter();

    @Accessor("recipeBookPage")
    RecipeBookPage futurebackport$page();

    @Accessor("ghostRecipe")
    GhostRecipe futurebackport$ghost();
}
