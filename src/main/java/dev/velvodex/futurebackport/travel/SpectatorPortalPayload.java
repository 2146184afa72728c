/*
 * Empty client-to-server packet: the server's handler ray-casts from the sending player, so no
 * data is carried. The codec is a unit codec over one shared instance because there is nothing to
 * encode.
 */
package dev.velvodex.futurebackport.travel;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to use the portal a spectator is looking at; the server re-checks the target. */
public record SpectatorPortalPayload() implements CustomPacketPayload {
    public static final SpectatorPortalPayload INSTANCE = new SpectatorPortalPayload();
    public static final Type<SpectatorPortalPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("futurebackport", "spectator_portal"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SpectatorPortalPayload> CODEC = StreamCodec.unit(INSTANCE);
    @Override public Type<SpectatorPortalPayload> type() { return TYPE; }
    public static void handle(SpectatorPortalPayload payload, IPayloadContext context) {
        // Only server players are handled. tryUse repeats every spectator, cooldown and target
        // check, so the packet alone decides nothing.
        if (context.player() instanceof ServerPlayer player) SpectatorPortals.tryUse(player);
    }
}
