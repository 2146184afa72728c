/*
 * Connects the client to Epic Fight only through reflection. playerPatch looks up the static
 * getCachedLocalPlayerPatch getter on first use and caches it, along with isEpicFightMode on the
 * getter's return type. combatMode calls both of them. If a lookup or call fails,
 * EpicFightCompat.disable receives the error and the caller gets null or false. The use handler
 * runs first on the use key, and the reflective combat-mode check comes after the cheaper checks.
 */
package dev.velvodex.futurebackport.client.compat;

import dev.velvodex.futurebackport.compat.EpicFightCompat;
import dev.velvodex.futurebackport.mayhem.Nautilus;
import dev.velvodex.futurebackport.mayhem.SpearItem;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/** Uses Epic Fight's own per-client player state when the mod is installed. */
@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class EpicFightClientBridge {
    /**
     * Assigned only after epicFightMode, so a non-null value means both methods have been
     * resolved.
     */
    private static Method localPatch;
    private static Method epicFightMode;

    private EpicFightClientBridge() {
    }

    /** Whether the crosshair currently points at a Nautilus. */
    public static boolean targetingNautilus() {
        return Minecraft.getInstance().hitResult instanceof EntityHitResult hit
                && hit.getEntity() instanceof Nautilus;
    }

    public static Object playerPatch() {
        if (!EpicFightCompat.installed()) return null;
        try {
            if (localPatch == null) {
                Method getter = Class.forName("yesman.epicfight.world.capabilities.EpicFightCapabilities")
                        .getMethod("getCachedLocalPlayerPatch");
                // Set before localPatch so that combatMode never invokes a null epicFightMode
                // after playerPatch returns a patch.
                epicFightMode = getter.getReturnType().getMethod("isEpicFightMode");
                localPatch = getter;
            }
            // Invoked with a null receiver, so the call is made as a static call.
            return localPatch.invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            EpicFightCompat.disable(e);
            return null;
        }
    }

    public static boolean combatMode() {
        Object patch = playerPatch();
        // Null covers three cases: Epic Fight is not installed, the reflection failed, or the
        // getter returned no patch.
        if (patch == null) return false;
        try {
            // Boolean.TRUE.equals turns a null or non-Boolean result into false.
            return Boolean.TRUE.equals(epicFightMode.invoke(patch));
        } catch (ReflectiveOperationException | LinkageError e) {
            EpicFightCompat.disable(e);
            return false;
        }
    }

    /** In Epic Fight combat mode, performs the main-hand use for spears and Nautilus targets itself. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void use(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Handles only main-hand item use in the world, outside any screen, for a non-spectator
        // with a game mode, and only when Epic Fight is installed.
        if (!event.isUseItem() || event.getHand() != InteractionHand.MAIN_HAND
                || player == null || mc.gameMode == null || mc.screen != null
                || player.isSpectator() || !EpicFightCompat.installed()) return;
        if (!(player.getMainHandItem().getItem() instanceof SpearItem) && !targetingNautilus()) return;
        if (!combatMode()) return;

        // Cancelling stops the normal handling from running the use a second time. The swing is
        // turned off here so that the result below alone decides it.
        event.setCanceled(true);
        event.setSwingHand(false);
        InteractionResult result = InteractionResult.PASS;
        // Follows the vanilla order: interactAt first, then interact only if interactAt did not
        // consume the action.
        if (mc.hitResult instanceof EntityHitResult hit) {
            result = mc.gameMode.interactAt(player, hit.getEntity(), hit, InteractionHand.MAIN_HAND);
            if (!result.consumesAction()) result = mc.gameMode.interact(player, hit.getEntity(), InteractionHand.MAIN_HAND);
        } else if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            // A missed ray is also a BlockHitResult, so the BLOCK type check keeps air clicks out
            // of useItemOn.
            result = mc.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
        }
        // Falls back to using the item in the air unless an earlier step consumed the action or
        // returned FAIL. For example, a PASS from the Nautilus interaction reaches useItem.
        if (!result.consumesAction() && result != InteractionResult.FAIL) result = mc.gameMode.useItem(player, InteractionHand.MAIN_HAND);
        // The hand swings only when the final result asks for it.
        if (result.shouldSwing()) player.swing(InteractionHand.MAIN_HAND);
    }
}
