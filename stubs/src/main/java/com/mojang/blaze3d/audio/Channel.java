// Stand-in for Mojang's audio Channel (not the game): keeps the volume it is given.
package com.mojang.blaze3d.audio;

public class Channel {
    public float volume = 1.0F;
    /**
     * Never null here, unlike the game's create, which returns null when no sound source can be
     * allocated.
     */
    public static Channel create() { return new Channel(); }
    public void setVolume(float volume) { this.volume = volume; }
}
