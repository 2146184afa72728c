/*
 * Converts the sold item of each merchant offer when it is constructed, so trades that sell
 * vanilla filled maps with a known structure marker sell the matching explorer map item instead.
 */
package dev.velvodex.futurebackport.wilderness.camps.mixin;

import dev.velvodex.futurebackport.wilderness.camps.ExplorerMaps;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantOffer.class)
abstract class ExplorerMerchantMixin {
    @Shadow
    @Final
    @Mutable
    private ItemStack result;

    // Every constructor: "<init>" alone is merged into one of them only.
    @Inject(method = "<init>*", at = @At("TAIL"))
    private void futurebackport$modernMapTrade(CallbackInfo callback) {
        // Results that are not marked filled maps are left as the same stack instance.
        result = ExplorerMaps.convert(result);
    }
}
