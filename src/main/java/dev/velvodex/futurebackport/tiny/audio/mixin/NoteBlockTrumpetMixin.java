/*
 * Swaps the sound holder a note block passes to Level.playSeededSound in triggerEvent, letting
 * TinyInstruments choose the sound from the block's level and position.
 */
package dev.velvodex.futurebackport.tiny.audio.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.velvodex.futurebackport.tiny.audio.TinyInstruments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NoteBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * A note block over tagged copper plays the trumpet of that copper's stage.
 */
@Mixin(NoteBlock.class)
abstract class NoteBlockTrumpetMixin {
    /**
     * Index 4 counts from the player at 0, then x, y and z at 1 to 3, so it is the
     * Holder<SoundEvent>; the level and position are the triggerEvent arguments captured as
     * locals.
     */
    @ModifyArg(method = "triggerEvent", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;playSeededSound(Lnet/minecraft/world/entity/player/Player;DDDLnet/minecraft/core/Holder;Lnet/minecraft/sounds/SoundSource;FFJ)V"), index = 4)
    private Holder<SoundEvent> futurebackport$trumpet(final Holder<SoundEvent> sound,
            @Local(argsOnly = true) final Level level, @Local(argsOnly = true) final BlockPos pos) {
        return TinyInstruments.sound(level, pos, sound);
    }
}
