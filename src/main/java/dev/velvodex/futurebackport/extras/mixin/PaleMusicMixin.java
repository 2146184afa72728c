/*
 * Silences and fades background music on the client while the player stands in the pale_garden
 * biome. Starting a new track is blocked while that holds. Each unpaused tick, the shared
 * MusicFade is advanced, and the playing track's channel is set to its own volume × its category
 * volume × the fade gain; the track stops when the gain reaches zero. The fade is reset whenever
 * the client's level object changes. Suppressed ticks skip the vanilla tick entirely, and the
 * current gain is published through MusicStateAccess.
 */
package dev.velvodex.futurebackport.extras.mixin;

import dev.velvodex.futurebackport.extras.MusicFade;
import dev.velvodex.futurebackport.extras.client.MusicStateAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MusicManager.class)
public abstract class PaleMusicMixin implements MusicStateAccess {
    @Shadow
    @Final
    private Minecraft minecraft;
    @Shadow
    private SoundInstance currentMusic;
    @Shadow
    private int nextSongDelay;
    @Unique
    private final MusicFade futurebackport$fade = new MusicFade();
    /**
     * Last level seen by tick, used to detect a world change, including joining or leaving, when
     * it is null.
     */
    @Unique
    private ClientLevel futurebackport$level;

    @Shadow
    public abstract void stopPlaying();

    @Override
    public float futurebackport$musicGain() {
        return this.futurebackport$fade.gain();
    }

    @Override
    public boolean futurebackport$musicSuppressed() {
        // False while no world or player is loaded. Otherwise the biome at the player's block
        // position is matched against pale_garden in the default namespace.
        return this.minecraft.level != null
                && this.minecraft.player != null
                && this.minecraft.level.getBiome(this.minecraft.player.blockPosition()).is(ResourceLocation.withDefaultNamespace("pale_garden"));
    }

    @Inject(method = "startPlaying", at = @At("HEAD"), cancellable = true)
    private void futurebackport$noNewGardenMusic(Music music, CallbackInfo callback) {
        if (this.futurebackport$musicSuppressed()) {
            // Stops a new track from starting while suppressed. A track already playing is left to
            // the fade in tick.
            callback.cancel();
        }
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void futurebackport$fadeNativeBiomeMusic(CallbackInfo callback) {
        // This is a reference comparison, so any level swap resets the fade. It runs before the
        // pause check, so the reset also happens while paused.
        if (this.futurebackport$level != this.minecraft.level) {
            this.futurebackport$level = this.minecraft.level;
            this.futurebackport$fade.reset();
        }
        if (this.minecraft.isPaused()) {
            // Returns without cancelling, so vanilla tick still runs while paused, but the fade
            // does not advance.
            return;
        }

        boolean quiet = this.futurebackport$musicSuppressed();
        // Read before tick so a change in gain can be detected.
        float old = this.futurebackport$fade.gain();
        float gain = this.futurebackport$fade.tick(quiet);
        // The channel is only touched when the gain moved or music is suppressed. Otherwise
        // vanilla's volume is left alone.
        if (this.currentMusic != null && (gain != old || quiet)) {
            SoundEngine engine = ((SoundManagerAccess) this.minecraft.getSoundManager()).futurebackport$engine();
            // The lookup yields null when the engine holds no channel for this instance.
            ChannelAccess.ChannelHandle channel = ((SoundEngineAccess) engine).futurebackport$channels().get(this.currentMusic);
            if (channel != null) {
                // Example: a track volume of 1.0 × a music slider of 0.5 × a gain of 0.4 gives
                // 0.2. The clamp keeps the result between 0 and 1.
                float volume = Mth.clamp(
                        this.currentMusic.getVolume()
                                * this.minecraft.options.getSoundSourceVolume(this.currentMusic.getSource())
                                * gain,
                        0.0F,
                        1.0F
                );
                channel.execute(value -> value.setVolume(volume));
            }
            if (gain == 0.0F) {
                // Only a gain of exactly zero ends the track, through vanilla stopPlaying.
                this.stopPlaying();
            }
        }
        if (quiet) {
            // While suppressed, keep native music from being scheduled soon.
            this.nextSongDelay = Math.max(this.nextSongDelay, 100);
            // The vanilla tick body does not run on suppressed ticks.
            callback.cancel();
        }
    }
}
