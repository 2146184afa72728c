/*
 * Keeps a gain between 0 and 1 that decays while suppressed and recovers otherwise.
 */
package dev.velvodex.futurebackport.extras;

/**
 * Presentation-only music envelope. It stores no game-relevant value.
 */
public final class MusicFade {
    private float gain = 1.0F;

    public float gain() { return gain; }

    public float tick(boolean suppress) {
        if (suppress) {
            gain *= 0.97F;
            if (gain < 0.0001F) {
                gain = 0.0F;
            }
        } else {
            // The recovery step is the gain clamped to 0.0005–0.005, so from 0 the gain climbs
            // 0.0005 per tick.
            gain = Math.min(1.0F, gain + Math.max(0.0005F, Math.min(0.005F, gain)));
        }
        return gain;
    }

    public void reset() { gain = 1.0F; }
}
