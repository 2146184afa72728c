/*
 * Replaces the wandering trader's own offer generation. At the start of updateTrades it fills the
 * trader's offer list through TradingContent.fillWandering and then cancels the original method.
 */
package dev.velvodex.futurebackport.trading.mixin;

import dev.velvodex.futurebackport.trading.TradingContent;

import net.minecraft.world.entity.npc.WanderingTrader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WanderingTrader.class)
abstract class WanderingOffersMixin {
    @Inject(method = "updateTrades", at = @At("HEAD"), cancellable = true)
    private void futurebackport$modernTradeGroups(CallbackInfo callback) {
        WanderingTrader trader = (WanderingTrader) (Object) this;
        TradingContent.fillWandering(trader, trader.getOffers());
        // Cancelling stops the original trade-rolling body from running, so the offers come only
        // from fillWandering.
        callback.cancel();
    }
}
