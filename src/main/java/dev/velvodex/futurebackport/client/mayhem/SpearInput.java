/*
 * Listens on the client for the attack key while a spear is in the main hand. When the crosshair
 * is not on an entity, it sends the server a jab request.
 */
package dev.velvodex.futurebackport.client.mayhem;

import dev.velvodex.futurebackport.mayhem.SpearItem;
import dev.velvodex.futurebackport.mayhem.SpearJabPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Asks the server for a jab when a spear is swung at nothing. */
@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class SpearInput {
    /**
     * Holds only the static event handler and is never instantiated.
     */
    private SpearInput() {
    }

    @SubscribeEvent
    public static void attack(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // A swing at an entity reaches the server as an attack, where AttackEntityEvent jabs.
        if (event.isAttack() && player != null && player.getMainHandItem().getItem() instanceof SpearItem
                && !(Minecraft.getInstance().hitResult instanceof EntityHitResult)) {
            // The payload carries no data, so one shared instance serves. The event is not
            // cancelled, so the normal swing still happens.
            PacketDistributor.sendToServer(SpearJabPayload.INSTANCE);
        }
    }
}
