/*
 * Exposes the overlay's recipe buttons as plain widgets; an element that is an overlay recipe
 * button can then be read through the overlay-button accessor.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OverlayRecipeComponent.class)
public interface RecipeOverlayAccess {
    @Accessor("recipeButtons")
    List<AbstractWidget> futurebackport$buttons();
}
