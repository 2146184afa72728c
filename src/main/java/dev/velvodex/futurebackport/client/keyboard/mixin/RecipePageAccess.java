/*
 * Gives access to one recipe book page: its recipe buttons, its forward and back arrows, the
 * alternatives overlay it owns, and its current and total page numbers. With these a caller can
 * step through pages and reach every recipe button.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import java.util.List;

import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookPage.class)
public interface RecipePageAccess {
    @Accessor("buttons")
    List<RecipeButton> futurebackport$buttons();

    @Accessor("forwardButton")
    StateSwitchingButton futurebackport$forward();

    @Accessor("backButton")
    StateSwitchingButton futurebackport$back();

    @Accessor("overlay")
    OverlayRecipeComponent futurebackport$overlay();

    @Accessor("currentPage")
    int futurebackport$currentPage();

    @Accessor("totalPages")
    int futurebackport$totalPages();
}
