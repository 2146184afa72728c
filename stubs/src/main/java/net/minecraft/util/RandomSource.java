// Stand-in for Minecraft's RandomSource (not the game): only what futurebackport calls.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.PositionalRandomFactory;

public interface RandomSource {
    static RandomSource create() { return new Seeded(System.nanoTime()); }
    static RandomSource create(long seed) { return new Seeded(seed); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default int nextInt(int origin, int bound) { return origin + nextInt(bound - origin); }

    /**
     * Mixes coordinates its own way, so positional sequences for a seed differ from the game's.
     */
    default PositionalRandomFactory forkPositional() {
        long seed = nextLong();
        return (x, y, z) -> new Seeded(seed ^ ((long) x * 3129871L ^ (long) z * 116129781L ^ y) * 0x9E3779B97F4A7C15L);
    }

    final class Seeded implements RandomSource {
        private final java.util.Random random;

        public Seeded(long seed) { random = new java.util.Random(seed); }

        @Override public RandomSource fork() { return new Seeded(nextLong()); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
