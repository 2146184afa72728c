// Stand-in for NeoForge's PacketDistributor (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Both methods run each payload's registered handler at once in this process, where NeoForge's
 * send it over the network connection.
 */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.deliver(payload, player);
        for (CustomPacketPayload other : payloads) NetworkRegistry.deliver(other, player);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The server's own player for the local one, as on a connection; the local player where no server holds it.
        Player player = Minecraft.getInstance().player;
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        if (server != null && server.getPlayerList().getPlayer(player.getUUID()) != null) player = server.getPlayerList().getPlayer(player.getUUID());
        NetworkRegistry.deliver(payload, player);
        for (CustomPacketPayload other : payloads) NetworkRegistry.deliver(other, player);
    }
}
