// Stand-in for the Epic Fight mod's EpicFightCapabilities (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.world.capabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import yesman.epicfight.api.event.types.player.PlayerPatch;

/**
 * Builds and caches a PlayerPatch for the client's current local player, rebuilding it when that
 * changes.
 */
public final class EpicFightCapabilities {
    private static PlayerPatch local;

    private EpicFightCapabilities() { }

    /** The client's patch of its local player, kept while that player stays the local one; null without one. */
    public static PlayerPatch getCachedLocalPlayerPatch() {
        Player player = Minecraft.getInstance().player;
        if (player != null && (local == null || local.getOriginal() != player)) local = new PlayerPatch(player);
        return player == null ? null : local;
    }
}
