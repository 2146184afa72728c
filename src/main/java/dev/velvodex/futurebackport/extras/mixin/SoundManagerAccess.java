/*
 * Accessor mixin exposing SoundManager's soundEngine field, the first step of PaleMusicMixin's
 * path to the channel map.
 */
package dev.velvodex.futurebackport.extras.mixin;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundManager.class)
public interface SoundManagerAccess {
    @Accessor("soundEngine")
    SoundEngine futurebackport$engine();
}
