// Stand-in for the Epic Fight mod's ComboAttackEvent (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.api.event.types.player;

import yesman.epicfight.api.event.CancelableEvent;

public class ComboAttackEvent extends CancelableEvent {
    private final PlayerPatch patch;

    public ComboAttackEvent(PlayerPatch patch) { this.patch = patch; }
    public PlayerPatch getPlayerPatch() { return patch; }
}
