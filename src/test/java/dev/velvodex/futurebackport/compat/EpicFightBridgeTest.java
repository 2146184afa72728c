package dev.velvodex.futurebackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.api.event.types.player.PlayerPatch;
import yesman.epicfight.api.event.types.player.SkillCastEvent;

/** CMP1 with Epic Fight's stand-in loaded (own JVM, -Dstandin.mods=epicfight). */
class EpicFightBridgeTest extends JobTest {
    /** A spear's combo attack becomes its jab and its guard cast is blocked; a dodge or an empty hand is left alone. */
    @Test
    void comboBecomesJabAndGuardIsBlocked() {
        ServerPlayer player = LAUNCHER.player(8600, 64, 8600);
        PlayerPatch patch = new PlayerPatch(player);
        assertFalse(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(patch)).isCanceled());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(mc("iron_spear"))));
        assertTrue(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(patch)).isCanceled());
        assertTrue(LEVEL.playedSounds.stream().anyMatch(sound -> sound.sound().value().getLocation().getPath().equals("item.spear.attack")));
        for (SkillCastEvent.Slot slot : SkillCastEvent.Slot.values()) {
            SkillCastEvent cast = EpicFightEventHooks.Player.CAST_SKILL.post(new SkillCastEvent(patch, new SkillCastEvent.SkillContainer(slot)));
            assertEquals(slot == SkillCastEvent.Slot.GUARD, cast.isCanceled() && !cast.isSkillExecutable());
        }
        leave(player);
    }
}
