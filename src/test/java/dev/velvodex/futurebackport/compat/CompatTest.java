package dev.velvodex.futurebackport.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.api.event.types.player.PlayerPatch;

/** CMP1 without Epic Fight: the bridge registers nothing. */
class CompatTest {
    @Test
    void withoutEpicFightBridgeDoesNothing() {
        ServerPlayer player = Launcher.start(Dist.DEDICATED_SERVER).player(8610, 64, 8600);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("iron_spear"))));
        assertFalse(EpicFightCompat.installed());
        assertFalse(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(new PlayerPatch(player))).isCanceled());
        player.server.getPlayerList().remove(player);
    }
}
