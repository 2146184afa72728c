/*
 * Lets a player feed a fish-tagged item to a baby dolphin. On the server, unless the age is
 * locked, this moves the age toward zero; in every case it consumes one item and shows particles.
 * Both sides then cancel vanilla interaction with a sided success result.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.AquaticAge;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Dolphin.class)
abstract class BabyDolphinFeedingMixin {
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void futurebackport$feedBaby(final Player player, final InteractionHand hand, final CallbackInfoReturnable<InteractionResult> cir) {
        final Dolphin self = (Dolphin) (Object) this;
        final ItemStack food = player.getItemInHand(hand);
        if (self.isBaby() && food.is(ItemTags.FISHES)) {
            if (self.level() instanceof ServerLevel level) {
                final AquaticAge age = (AquaticAge) self;
                if (!age.futurebackport$isAgeLocked()) {
                    final int remaining = age.futurebackport$getAquaticAge();
                    // Skips about a tenth of the remaining ticks, rounded down to a multiple of 20
                    // by integer division: -24000 gives 24000/20/10*20 = 2400, so the age becomes
                    // -21600. When under 200 ticks remain, for example -150 (150/20 = 7, 7/10 =
                    // 0), the max forces a step of 1.
                    age.futurebackport$setAquaticAge(remaining + Math.max(1, -remaining / 20 / 10 * 20));
                }
                // The fish is consumed even when the age is locked.
                food.consume(1, player);
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, self.getX(), self.getY() + self.getBbHeight(),
                        self.getZ(), 4, 0.2, 0.1, 0.2, 0.0);
            }
            // Any fish offered to a baby ends the interaction here, so vanilla dolphin feeding
            // never runs for babies.
            cir.setReturnValue(InteractionResult.sidedSuccess(self.level().isClientSide));
        }
    }
}
