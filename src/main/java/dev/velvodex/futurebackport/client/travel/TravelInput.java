/*
 * Handles a spectator's use click when it is aimed at a portal block. SpectatorPortals.target
 * supplies the hit, and SpectatorPortals.portal must accept the block state there. In that case
 * the click is cancelled, the arm swing is suppressed and the payload-free
 * SpectatorPortalPayload.INSTANCE is sent to the server. Any other click passes through unchanged.
 */
package dev.velvodex.futurebackport.client.travel;

import dev.velvodex.futurebackport.travel.SpectatorPortalPayload;
import dev.velvodex.futurebackport.travel.SpectatorPortals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Intercepts a spectator's use click aimed at a portal and sends it to the server. */
@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class TravelInput {
    @SubscribeEvent
    public static void use(final InputEvent.InteractionKeyMappingTriggered event) {
        final LocalPlayer player = Minecraft.getInstance().player;
        // Only use-item clicks from a spectator are considered; attack and pick clicks pass
        // through.
        if (!event.isUseItem() || player == null || !player.isSpectator()) return;
        final BlockHitResult hit = SpectatorPortals.target(player);
        // A miss is dropped here by its hit type, before any block state is read.
        if (hit.getType() == HitResult.Type.BLOCK && SpectatorPortals.portal(player.level().getBlockState(hit.getBlockPos()))) {
            event.setCanceled(true);
            event.setSwingHand(false);
            PacketDistributor.sendToServer(SpectatorPortalPayload.INSTANCE);
        }
    }
}
