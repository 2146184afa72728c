// Stand-in for Minecraft's SoundManager (not the game): only what futurebackport calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    public void play(SoundInstance sound) { soundEngine.play(sound); }
    public void stop(SoundInstance sound) { soundEngine.stop(sound); }
    public boolean isActive(SoundInstance sound) { return soundEngine.isActive(sound); }
    public void tick(boolean paused) { if (!paused) soundEngine.tick(); }
}
