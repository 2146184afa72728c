// Stand-in for the Epic Fight mod's SkillCastEvent (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.api.event.types.player;

import yesman.epicfight.api.event.CancelableEvent;

/**
 * Cancelable event carrying a player patch and a slot container, with an executable flag starting
 * true.
 */
public class SkillCastEvent extends CancelableEvent {
    /** A skill slot; the bridge matches it by constant name. */
    public enum Slot { GUARD, DODGE }

    /** The slot a skill is cast from. */
    public record SkillContainer(Slot getSlot) { }

    private final PlayerPatch patch;
    private final SkillContainer container;
    private boolean executable = true;

    public SkillCastEvent(PlayerPatch patch, SkillContainer container) { this.patch = patch; this.container = container; }
    public PlayerPatch getPlayerPatch() { return patch; }
    public SkillContainer getSkillContainer() { return container; }
    public void setSkillExecutable(boolean executable) { this.executable = executable; }
    public boolean isSkillExecutable() { return executable; }
}
