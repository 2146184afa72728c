// Stand-in for Minecraft's AbstractSoundInstance (not the game): only what futurebackport calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1, pitch = 1;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { location = sound.getLocation(); this.source = source; this.random = random; }
    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
    /**
     * Returns the raw volume field, unlike Minecraft, which scales it by the resolved sound's own
     * volume.
     */
    @Override public float getVolume() { return volume; }
    @Override public boolean isLooping() { return looping; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
