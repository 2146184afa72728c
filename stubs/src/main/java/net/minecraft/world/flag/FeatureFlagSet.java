// Stand-in for Minecraft's FeatureFlagSet (not the game): only what futurebackport calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet(0);
    private final int mask;

    private FeatureFlagSet(int mask) { this.mask = mask; }

    public static FeatureFlagSet of() { return EMPTY; }

    public static FeatureFlagSet of(FeatureFlag... flags) {
        int mask = 0;
        for (FeatureFlag flag : flags) mask |= flag.mask;
        return new FeatureFlagSet(mask);
    }

    public boolean isEmpty() { return mask == 0; }
    public boolean contains(FeatureFlag flag) { return (mask & flag.mask) != 0; }
    /**
     * Joins any two sets; the game throws when they belong to different flag universes.
     */
    public FeatureFlagSet join(FeatureFlagSet other) { return new FeatureFlagSet(mask | other.mask); }

    @Override public boolean equals(Object o) { return o instanceof FeatureFlagSet f && f.mask == mask; }
    @Override public int hashCode() { return mask; }
}
