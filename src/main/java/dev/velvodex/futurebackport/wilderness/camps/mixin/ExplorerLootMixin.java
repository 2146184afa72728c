/*
 * Wraps the vanilla exploration map loot function so that every map it returns passes through
 * ExplorerMaps.convert, which turns structure-marked vanilla maps into the matching explorer map
 * items.
 */
package dev.velvodex.futurebackport.wilderness.camps.mixin;

import dev.velvodex.futurebackport.wilderness.camps.ExplorerMaps;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ExplorationMapFunction.class)
abstract class ExplorerLootMixin {
    /**
     * RETURN covers every exit of run, and cancellable is needed for setReturnValue. An empty
     * result passes through convert unchanged, since it is not a filled map.
     */
    @Inject(method = "run", at = @At("RETURN"), cancellable = true)
    private void futurebackport$modernMapIdentity(ItemStack input, LootContext context,
                                                  CallbackInfoReturnable<ItemStack> result) {
        result.setReturnValue(ExplorerMaps.convert(result.getReturnValue()));
    }
}
