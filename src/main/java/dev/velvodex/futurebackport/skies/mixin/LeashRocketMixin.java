/*
 * After a firework rocket is used, on the server only, this drops the lead of every entity that
 * LeashActions.attachedTo returns for the player. It does so only if the player is gliding with
 * elytra and the use actually consumed the action.
 */
package dev.velvodex.futurebackport.skies.mixin;

import dev.velvodex.futurebackport.skies.LeashActions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Boosting with a firework while gliding snaps every leash the player holds. */
@Mixin(FireworkRocketItem.class)
public abstract class LeashRocketMixin {

    @Inject(method = "use", at = @At("RETURN"))
    private void futurebackport$boostSnaps(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        if (level.isClientSide || !player.isFallFlying()) {
            return;
        }
        // consumesAction is true for SUCCESS and CONSUME and false for PASS and FAIL, so a use
        // that did nothing leaves the leads attached.
        if (!cir.getReturnValue().getResult().consumesAction()) {
            return;
        }
        // dropLeash is called with (true, true), the same arguments used for cutting elsewhere.
        for (Entity held : LeashActions.attachedTo(player)) {
            ((Leashable) held).dropLeash(true, true);
        }
    }
}
