/*
 * Hooks the head of the client game mode's recipe-placement call, so every placement request has
 * its recipe recorded for the current connection before the original method runs. This includes
 * requests issued by the repeat helper itself.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import dev.velvodex.futurebackport.client.keyboard.RepeatRecipes;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public abstract class RepeatRecipeMixin {
    @Inject(method = "handlePlaceRecipe", at = @At("HEAD"))
    private void futurebackport$remember(
            int containerId, RecipeHolder<?> recipe, boolean all,
            CallbackInfo ci) {
        RepeatRecipes.remember(recipe);
    }
}
