/*
 * Rewrites the sound argument at the start of Entity.playSound(SoundEvent, float, float), so every
 * sound an entity plays through that overload first passes through TinyVoices.resolve.
 */
package dev.velvodex.futurebackport.tiny.audio.mixin;

import dev.velvodex.futurebackport.tiny.audio.TinyVoices;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Ambient, hurt, death and step sounds all reach playSound after their getters (and spring's
 * WolfVoiceMixin) have picked them, so baby and voice sounds are swapped in here.
 */
@Mixin(Entity.class)
abstract class VoiceSoundMixin {
    /**
     * At HEAD the parameter is replaced before the method body reads it; argsOnly makes the match
     * look only at the method's parameters.
     */
    @ModifyVariable(method = "playSound(Lnet/minecraft/sounds/SoundEvent;FF)V", at = @At("HEAD"), argsOnly = true)
    private SoundEvent futurebackport$voice(final SoundEvent sound) {
        return TinyVoices.resolve((Entity) (Object) this, sound);
    }
}
