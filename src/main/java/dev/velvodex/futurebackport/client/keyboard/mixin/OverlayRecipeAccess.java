/*
 * Reads the recipe held by a single button in the recipe book's alternatives overlay, a nested
 * class targeted by its name.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent$OverlayRecipeButton")
public interface OverlayRecipeAccess {
    @Accessor("recipe")
    RecipeHolder<?> futurebackport$recipe();
}
