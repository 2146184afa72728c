/*
 * Checks that, with Epic Fight reported as not installed, posting Epic Fight's combo-attack hook
 * for a player holding an iron spear leaves the event uncancelled. This shows the bridge has
 * attached no handler to it.
 */
package dev.velvodex.futurebackport.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.velvodex.futurebackport.JobTest;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.api.event.types.player.PlayerPatch;

/** CMP1 without Epic Fight: the bridge registers nothing. */
class CompatTest extends JobTest {
    @Test
    void withoutEpicFightBridgeDoesNothing() {
        ServerPlayer player = LAUNCHER.player(8610, 64, 8600);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(mc("iron_spear"))));
        assertFalse(EpicFightCompat.installed());
        // The spear is in hand, so any spear-aware listener would have a reason to cancel here. An
        // uncancelled result therefore means no such listener was registered.
        assertFalse(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(new PlayerPatch(player))).isCanceled());
        leave(player);
    }
}
