// Stand-in for the Epic Fight mod's EpicFightEventHooks (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.api.event;

import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.api.event.types.player.SkillCastEvent;

public final class EpicFightEventHooks {
    private EpicFightEventHooks() { }

    public static final class Player {
        public static final EventHook<ComboAttackEvent> COMBO_ATTACK = new EventHook<>();
        public static final EventHook<SkillCastEvent> CAST_SKILL = new EventHook<>();

        private Player() { }
    }
}
