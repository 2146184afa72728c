/*
 * Replaces LeadItem.bindPlayerMobs entirely. The HEAD injection sets the return value from
 * LeashActions.bindFence, and setting a return value on a cancellable callback returns at once, so
 * the vanilla body never runs.
 */
package dev.velvodex.futurebackport.skies.mixin;

import dev.velvodex.futurebackport.skies.LeashActions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.LeadItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Tying leashed mobs to a fence follows the transfer rules instead of vanilla's binding. */
@Mixin(LeadItem.class)
public abstract class LeashBindMixin {

    @Inject(method = "bindPlayerMobs", at = @At("HEAD"), cancellable = true)
    private static void futurebackport$bind(Player player, Level level, BlockPos pos,
            CallbackInfoReturnable<InteractionResult> cir) {
        // bindFence's result is returned unchanged as the interaction result for the player, level
        // and fence position.
        cir.setReturnValue(LeashActions.bindFence(player, level, pos));
    }
}
