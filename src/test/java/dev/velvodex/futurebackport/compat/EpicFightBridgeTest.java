/*
 * Drives the spear bridge through Epic Fight's event hooks on a client-side launcher that is
 * started once when the class loads and shared by both tests. The first test posts combo and
 * skill-cast events for a server player, once with an empty hand and once holding a spear. It then
 * checks which events were cancelled and which sound was played. The second test toggles the
 * cached local player patch into combat mode and replays the use key. It then checks that the
 * spear charges and that a guard cast is still refused.
 */
package dev.velvodex.futurebackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.player.ComboAttackEvent;
import yesman.epicfight.api.event.types.player.PlayerPatch;
import yesman.epicfight.api.event.types.player.SkillCastEvent;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import standin.launch.Launcher;

/** CMP1 with Epic Fight's stand-in loaded, the mod started as a client (own JVM, -Dstandin.mods=epicfight, client agent). */
class EpicFightBridgeTest {
    /**
     * Dist.CLIENT is needed because the second test uses Minecraft.getInstance() and a
     * LocalPlayer.
     */
    private static final Launcher LAUNCHER = Launcher.start(Dist.CLIENT);

    private static ItemStack spear() {
        // The spear is looked up by its registry id, and each call builds a new stack. If the id
        // were not registered, the item registry would give its default item, so the asserts would
        // fail rather than throw.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("iron_spear")));
    }

    /** A spear's combo attack becomes its jab and its guard cast is blocked; a dodge or an empty hand is left alone. */
    @Test
    void comboBecomesJabAndGuardIsBlocked() {
        ServerPlayer player = LAUNCHER.player(8600, 64, 8600);
        PlayerPatch patch = new PlayerPatch(player);
        // The empty hand comes first, and the same patch is reused after the spear is put in hand.
        // That way the only difference between the two posts is the held item.
        assertFalse(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(patch)).isCanceled());
        player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        assertTrue(EpicFightEventHooks.Player.COMBO_ATTACK.post(new ComboAttackEvent(patch)).isCanceled());
        // playedSounds holds every sound played in the overworld so far, and the match is on path
        // only. So any earlier sound with this path would also pass.
        assertTrue(LAUNCHER.overworld.playedSounds.stream().anyMatch(sound -> sound.sound().value().getLocation().getPath().equals("item.spear.attack")));
        // Every slot is tried. For GUARD the cast must be both cancelled and not executable. For
        // every other slot that conjunction must be false, which means the cast was left alone.
        for (SkillCastEvent.Slot slot : SkillCastEvent.Slot.values()) {
            SkillCastEvent cast = EpicFightEventHooks.Player.CAST_SKILL.post(new SkillCastEvent(patch, new SkillCastEvent.SkillContainer(slot)));
            assertEquals(slot == SkillCastEvent.Slot.GUARD, cast.isCanceled() && !cast.isSkillExecutable());
        }
        // The player is removed so it does not stay in the launcher's server for later tests.
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** CLI-CMP1: in Epic Fight's combat mode the bridge replays the use key with a spear itself and stays on: the spear charges, a guard cast is still blocked. */
    @Test
    void combatModeReplaysSpearUse() {
        LocalPlayer player = LAUNCHER.localPlayer(8610, 64, 8600);
        player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        // A single toggle flips the cached local patch's mode, here into the combat mode the test
        // is about. A second call would flip it back.
        EpicFightCapabilities.getCachedLocalPlayerPatch().toggleMode();
        // startUseItem runs the use-key path. isUsingItem afterwards shows that the spear started
        // charging.
        Minecraft.getInstance().startUseItem();
        assertTrue(player.isUsingItem());
        // The guard cast is built on a new PlayerPatch of the local player. This shows the block
        // still applies while combat mode is on.
        SkillCastEvent guard = new SkillCastEvent(new PlayerPatch(player), new SkillCastEvent.SkillContainer(SkillCastEvent.Slot.GUARD));
        assertTrue(EpicFightEventHooks.Player.CAST_SKILL.post(guard).isCanceled());
    }
}
