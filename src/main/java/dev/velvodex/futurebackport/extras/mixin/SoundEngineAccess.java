/*
 * Accessor mixin exposing SoundEngine's instanceToChannel map, which PaleMusicMixin reads to find
 * the channel of the current music.
 */
package dev.velvodex.futurebackport.extras.mixin;

import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundEngine.class)
public interface SoundEngineAccess {
    @Accessor("instanceToChannel")
    Map<SoundInstance, ChannelAccess.ChannelHandle> futurebackport$channels();
}
