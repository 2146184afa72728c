/*
 * Holds two client options, both on by default, that switch the repeat key and keyboard
 * navigation. Until the spec is loaded, both getters report true, so the features work before the
 * config file is read.
 */
package dev.velvodex.futurebackport.client.keyboard;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class KeyboardConfig {
    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.BooleanValue REPEAT;
    private static final ModConfigSpec.BooleanValue NAVIGATION;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        REPEAT = b.define("repeatRecipeAndTradeKey", true);
        NAVIGATION = b.define("keyboardRecipeBookAndCreativeInventory", true);
        SPEC = b.build();
    }

    /**
     * Short-circuits on an unloaded spec, so get() is only called once the loaded value exists.
     */
    public static boolean repeat() { return !SPEC.isLoaded() || REPEAT.get(); }

    public static boolean navigation() { return !SPEC.isLoaded() || NAVIGATION.get(); }

    private KeyboardConfig() {
    }
}
