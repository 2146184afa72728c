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

    public void tick() {
        if (currentMusic != null && !minecraft.getSoundManager().isActive(currentMusic)) { currentMusic = null; nextSongDelay = 100; }
        if (nextSongDelay > 0) nextSongDelay--;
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
