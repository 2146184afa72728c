/*
 * Gives fence knots their lead rules through LeashActions. The interact hook runs at HEAD and
 * always sets a return value, so vanilla knot interaction never runs. Breaking the knot cuts its
 * leads first. The survives check also fails on the server once nothing is tied to the knot, so an
 * empty knot is removed.
 */
package dev.velvodex.futurebackport.skies.mixin;

import dev.velvodex.futurebackport.skies.LeashActions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The knot now carries the leash rules: a hand takes or drops, shears cut, and it cannot hang alone. */
@Mixin(LeashFenceKnotEntity.class)
public abstract class LeashFenceMixin {

    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void futurebackport$transfer(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        LeashFenceKnotEntity knot = (LeashFenceKnotEntity) (Object) this;
        // Snipping happens only on the server. The shears are damaged and the knot discarded only
        // when something was actually cut, but both sides report success either way.
        if (player.getItemInHand(hand).is(Items.SHEARS)) {
            if (!knot.level().isClientSide && LeashActions.snip(knot)) {
                player.getItemInHand(hand).hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                knot.discard();
            }
            cir.setReturnValue(InteractionResult.sidedSuccess(knot.level().isClientSide));
        } else {
            // Any other item, or an empty hand, goes to useKnot, and its result is returned
            // unchanged.
            cir.setReturnValue(LeashActions.useKnot(knot, player));
        }
    }

    /** Breaking the knot cuts every lead tied to it. */
    @Inject(method = "dropItem", at = @At("HEAD"))
    private void futurebackport$broken(Entity brokenBy, CallbackInfo ci) {
        LeashFenceKnotEntity knot = (LeashFenceKnotEntity) (Object) this;
        if (!knot.level().isClientSide) {
            // Runs before vanilla dropItem does its own work.
            LeashActions.snip(knot);
        }
    }

    /** A knot with nothing tied to it no longer survives. */
    @Inject(method = "survives", at = @At("RETURN"), cancellable = true)
    private void futurebackport$needsConnection(CallbackInfoReturnable<Boolean> cir) {
        LeashFenceKnotEntity knot = (LeashFenceKnotEntity) (Object) this;
        // This can only turn a true result into false; a knot that already fails stays failed.
        if (cir.getReturnValue() && !knot.level().isClientSide && LeashActions.attachedTo(knot).isEmpty()) {
            cir.setReturnValue(false);
        }
    }
}
