// Stand-in for Minecraft's MusicManager (not the game): only what futurebackport calls.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class MusicManager {
    private final Minecraft minecraft;
    private SoundInstance currentMusic;
    private int nextSongDelay = 100;

    public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Once a track has ended and the delay has run out, the situational music starts. */
    public void tick() {
        // Resets the delay to a fixed 100 ticks, unlike Minecraft, which picks a random delay from
        // the music's range.
        if (currentMusic != null && !minecraft.getSoundManager().isActive(currentMusic)) { currentMusic = null; nextSongDelay = 100; }
        if (currentMusic == null && nextSongDelay-- <= 0) startPlaying(minecraft.getSituationalMusic());
    }
    public void startPlaying(Music music) {
        currentMusic = new AbstractSoundInstance(music.getEvent().value(), SoundSource.MUSIC, RandomSource.create()) { };
        minecraft.getSoundManager().play(currentMusic);
        nextSongDelay = Integer.MAX_VALUE;
    }
    public void stopPlaying() {
        if (currentMusic != null) { minecraft.getSoundManager().stop(currentMusic); currentMusic = null; }
        nextSongDelay += 100;
    }
    public boolean isPlayingMusic() { return currentMusic != null; }
    public int getNextSongDelay() { return nextSongDelay; }
}
