/*
 * Appends variant data to an animal's saved NBT and reads it back. Supported farm animals store
 * their FarmVariants value under "variant" with a "minecraft:" prefix. Wolves also store their
 * WOLF_VOICE attachment under "sound_variant". Both hooks run at TAIL, so the vanilla save or load
 * has already finished before these keys are written or applied.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.FarmVariants;
import dev.velvodex.futurebackport.spring.SpringContent;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public abstract class AnimalVariantSaveMixin {
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$saveVariant(final CompoundTag tag, final CallbackInfo callback) {
        // The double cast is needed because the mixin class is not an Animal subtype at compile
        // time; at runtime `this` is the target Animal.
        final var animal = (Animal) (Object) this;
        if (FarmVariants.supports(animal)) {
            tag.putString("variant", "minecraft:" + FarmVariants.get(animal));
        }
        if (animal.getType() == EntityType.WOLF) {
            tag.putString("sound_variant", "minecraft:" + animal.getData(SpringContent.WOLF_VOICE));
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$readVariant(final CompoundTag tag, final CallbackInfo callback) {
        final var animal = (Animal) (Object) this;
        // If the key is missing or is not a string tag, the animal keeps its current variant. The
        // stored string is passed to FarmVariants.set as it was read.
        if (FarmVariants.supports(animal) && tag.contains("variant", Tag.TAG_STRING)) {
            FarmVariants.set(animal, tag.getString("variant"));
        }
        if (animal.getType() == EntityType.WOLF && tag.contains("sound_variant", Tag.TAG_STRING)) {
            // Stripping the prefix turns "minecraft:classic" into "classic". Any name not in
            // FarmVariants.VOICES, including an empty one, falls back to "classic".
            final var voice = tag.getString("sound_variant").replace("minecraft:", "");
            animal.setData(SpringContent.WOLF_VOICE,
                    Arrays.asList(FarmVariants.VOICES).contains(voice) ? voice : "classic");
        }
    }
}
