/*
 * Declares three boolean feature switches, each defaulting to true, with accessors that report a
 * switch as on until the spec is loaded, so calls made before the config file is read see every
 * feature enabled.
 */
package dev.velvodex.futurebackport.travel;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TravelConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue PEARL_LOADING;
    public static final ModConfigSpec.BooleanValue SHORT_PORTAL_COOLDOWNS;
    public static final ModConfigSpec.BooleanValue SPECTATOR_PORTALS;
    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        PEARL_LOADING = b.comment("Keep native Ender Pearls ticking and store player-owned pearls with their owner while offline.").define("enderPearlChunkLoading", true);
        SHORT_PORTAL_COOLDOWNS = b.comment("Use 2-tick projectile and 10-tick boat/minecart portal cooldowns.").define("shortVehicleAndProjectilePortalCooldowns", true);
        SPECTATOR_PORTALS = b.comment("Allow spectators to right-click Nether portals, End portals and End gateways.").define("spectatorPortalInteraction", true);
        SPEC = b.build();
    }
    private TravelConfig() {}
    /**
     * isLoaded is tested first because a value may not be read before the spec is loaded.
     */
    public static boolean pearls() { return !SPEC.isLoaded() || PEARL_LOADING.get(); }
    public static boolean cooldowns() { return !SPEC.isLoaded() || SHORT_PORTAL_COOLDOWNS.get(); }
    public static boolean spectators() { return !SPEC.isLoaded() || SPECTATOR_PORTALS.get(); }
}
