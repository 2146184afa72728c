// Stand-in for the Epic Fight mod's player patch (another mod, not served here): the player a combat event is about, and its combat mode.
package yesman.epicfight.api.event.types.player;

import net.minecraft.world.entity.player.Player;

public class PlayerPatch {
    private final Player original;
    private boolean epicFightMode;

    public PlayerPatch(Player original) { this.original = original; }
    public Player getOriginal() { return original; }
    public boolean isEpicFightMode() { return epicFightMode; }
    /** What Epic Fight's mode key does: combat mode on or off. */
    public void toggleMode() { epicFightMode = !epicFightMode; }
}
