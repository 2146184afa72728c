// Stand-in for Minecraft's XoroshiroRandomSource (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class XoroshiroRandomSource implements RandomSource {
    private long lo;
    private long hi;

    public XoroshiroRandomSource(long seed) { setSeed(seed); }

    private XoroshiroRandomSource(long lo, long hi) {
        this.lo = lo;
        this.hi = lo == 0L && hi == 0L ? 0x9E3779B97F4A7C15L : hi;
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    @Override
    public void setSeed(long seed) {
        lo = mix(seed + 0x9E3779B97F4A7C15L);
        hi = mix(seed + 0x3C6EF372FE94F82AL);
    }

    @Override
    public long nextLong() {
        long s0 = lo, s1 = hi, result = Long.rotateLeft(s0 + s1, 17) + s0;
        s1 ^= s0;
        lo = Long.rotateLeft(s0, 49) ^ s1 ^ (s1 << 21);
        hi = Long.rotateLeft(s1, 28);
        return result;
    }

    @Override public RandomSource fork() { return new XoroshiroRandomSource(nextLong(), nextLong()); }
    @Override public int nextInt() { return (int) nextLong(); }
    @Override public boolean nextBoolean() { return (nextLong() & 1L) != 0L; }
    @Override public float nextFloat() { return (nextLong() >>> 40) * 5.9604645E-8F; }
    @Override public double nextDouble() { return (nextLong() >>> 11) * 0x1.0p-53; }
    /**
     * Box–Muller from two doubles here; Minecraft's uses a Marsaglia polar generator that caches
     * its second value.
     */
    @Override public double nextGaussian() { return Math.sqrt(-2.0 * Math.log(1.0 - nextDouble())) * Math.cos(2.0 * Math.PI * nextDouble()); }

    @Override
    public int nextInt(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        // One draw with no rejection loop; Minecraft's redraws some results, so outputs differ for
        // the same state.
        return (int) (((nextLong() >>> 32) * bound) >>> 32);
    }

    @Override
    public PositionalRandomFactory forkPositional() {
        long a = nextLong(), b = nextLong();
        return (x, y, z) -> new XoroshiroRandomSource(mix(((long) x * 3129871L) ^ ((long) z * 116129781L) ^ (long) y) ^ a, b);
    }
}
