/*
 * Carries per-animal voice data through an animal's saved NBT. TinyVoices.write adds its entries
 * to the same tag after Animal has written its own extra data. TinyVoices.read restores them after
 * Animal has read its data.
 */
package dev.velvodex.futurebackport.tiny.audio.mixin;

import dev.velvodex.futurebackport.tiny.audio.TinyVoices;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
abstract class VoiceSaveMixin {
    /**
     * Injecting at TAIL puts these entries in the tag after the vanilla fields have been written.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$saveVoice(CompoundTag tag, CallbackInfo callback) {
        TinyVoices.write((Animal) (Object) this, tag);
    }

    /**
     * Reading at TAIL runs after the vanilla fields of this animal have been loaded from the tag.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$readVoice(CompoundTag tag, CallbackInfo callback) {
        TinyVoices.read((Animal) (Object) this, tag);
    }
}
