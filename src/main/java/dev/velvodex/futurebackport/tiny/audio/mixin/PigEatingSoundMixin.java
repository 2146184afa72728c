/*
 * Plays a pig eating sound when an animal consumes a player's item, by running at the start of
 * Animal.usePlayerItem. The sound event is looked up through TinyVoices for this pig under the key
 * "eat_sound", with the "entity.pig.eat" sound from TinySounds passed in as well.
 */
package dev.velvodex.futurebackport.tiny.audio.mixin;

import dev.velvodex.futurebackport.tiny.audio.TinySounds;
import dev.velvodex.futurebackport.tiny.audio.TinyVoices;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
abstract class PigEatingSoundMixin {
    @Inject(method = "usePlayerItem", at = @At("HEAD"))
    private void futurebackport$pigEat(
            Player player, InteractionHand hand, ItemStack stack, CallbackInfo callback) {
        // The mixin targets every Animal, so this pattern match is what limits the hook to pigs.
        // Client-side calls and items the pig does not accept as food return before any sound
        // plays.
        if (!((Object) this instanceof Pig pig)
                || pig.level().isClientSide
                || !pig.isFood(stack)) {
            return;
        }
        // Volume is fixed at 1.0, and the pitch comes from the pig's own voice pitch.
        pig.playSound(
                TinyVoices.event(pig, "eat_sound", TinySounds.get("entity.pig.eat")),
                1.0F,
                pig.getVoicePitch());
    }
}
