// Stand-in for Minecraft's Music (not the game): only what futurebackport calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class Music {
    private final Holder<SoundEvent> event;

    /**
     * The delays and replaceCurrentMusic are dropped here, while the game keeps them.
     */
    public Music(Holder<SoundEvent> event, int minDelay, int maxDelay, boolean replaceCurrentMusic) { this.event = event; }
    public Holder<SoundEvent> getEvent() { return event; }
}
