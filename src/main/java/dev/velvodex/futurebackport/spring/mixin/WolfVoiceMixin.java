/*
 * After a wolf's ambient, hurt or death sound getter returns, maps the vanilla wolf sound to an
 * action name. SpringSounds.wolf then chooses the final sound, given the wolf, the action and the
 * original sound as context.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.SpringSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.animal.Wolf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Wolf.class)
abstract class WolfVoiceMixin {
    @Inject(method = { "getAmbientSound", "getHurtSound", "getDeathSound" },
            at = @At("RETURN"), cancellable = true)
    private void futurebackport$voice(final CallbackInfoReturnable<SoundEvent> callback) {
        final var sound = callback.getReturnValue();
        // The sounds are compared by identity against the SoundEvents constants. The ambient
        // getter can also return growl, pant or whine, so all six are mapped. Any other result
        // gives null and is left unchanged.
        final var action = sound == SoundEvents.WOLF_AMBIENT ? "ambient"
                : sound == SoundEvents.WOLF_DEATH ? "death"
                : sound == SoundEvents.WOLF_GROWL ? "growl"
                : sound == SoundEvents.WOLF_HURT ? "hurt"
                : sound == SoundEvents.WOLF_PANT ? "pant"
                : sound == SoundEvents.WOLF_WHINE ? "whine" : null;
        if (action != null) {
            callback.setReturnValue(SpringSounds.wolf((Wolf) (Object) this, action, sound));
        }
    }
}
