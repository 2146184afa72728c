// Stand-in for Minecraft's FeatureFlags (not the game): only what futurebackport calls.
package net.minecraft.world.flag;

/**
 * Only two flags and no flag registry here.
 */
public final class FeatureFlags {
    public static final FeatureFlag VANILLA = new FeatureFlag(0);
    public static final FeatureFlag BUNDLE = new FeatureFlag(1);
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);

    private FeatureFlags() {
    }
}
