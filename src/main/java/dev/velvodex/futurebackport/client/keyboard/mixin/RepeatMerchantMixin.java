/*
 * Lets the merchant screen run its own postButtonClick again on request. A hook at the head of
 * that method sets a flag once an offer has been chosen, and repeating is refused until then.
 * Calling postButtonClick from the repeat method runs the hook again, which leaves the flag set.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import dev.velvodex.futurebackport.client.keyboard.RepeatTradeAccess;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class RepeatMerchantMixin implements RepeatTradeAccess {
    /**
     * Starts false on each new screen instance, so a freshly opened screen repeats nothing.
     */
    @Unique
    private boolean futurebackport$selected;

    @Shadow
    private void postButtonClick() {
        throw new AssertionError();
    }

    @Inject(method = "postButtonClick", at = @At("HEAD"))
    private void futurebackport$remember(CallbackInfo ci) {
        this.futurebackport$selected = true;
    }

    @Override
    public boolean futurebackport$repeatTrade() {
        if (!futurebackport$selected) {
            return false;
        }
        postButtonClick();
        return true;
    }
}
