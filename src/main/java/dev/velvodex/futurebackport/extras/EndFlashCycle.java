/*
 * Derives the End sky flash for each 600-tick interval by seeding a random source with the
 * interval index. Any caller at the same game time therefore gets the same start, length,
 * direction and sound tick.
 */
package dev.velvodex.futurebackport.extras;

import net.minecraft.util.RandomSource;

public final class EndFlashCycle {
    public static final int PERIOD = 20 * 30;

    private EndFlashCycle() {
    }

    public record Flash(long interval, int start, int duration, float pitch, float yaw) {
        public float intensity(double gameTime) {
            double elapsed = gameTime - interval * PERIOD - start;
            return elapsed <= 0 || elapsed >= duration ? 0 : (float) Math.sin(Math.PI * elapsed / duration);
        }

        public long soundTick() {
            return interval * PERIOD + start + 30L;
        }
    }

    public static Flash at(long gameTime) {
        long interval = Math.floorDiv(gameTime, PERIOD);
        var random = RandomSource.create(interval);
        int start = random.nextInt(201);
        // Start is at most 200, so PERIOD - start is at least 400 and the bound is always 281,
        // giving a duration from 100 to 380 ticks.
        int duration = 100 + random.nextInt(Math.min(380, PERIOD - start) - 99);
        return new Flash(interval, start, duration, -60.0F + random.nextFloat() * 70.0F, -180.0F + random.nextFloat() * 360.0F);
    }
}
