/*
 * Carries ghast flight input (strafe, forward, jump, yaw, pitch) as a custom network payload with
 * the id futurebackport:ghast_flight. The handler hands it on only to a ghast the sending player
 * rides and controls.
 */
package dev.velvodex.futurebackport.skies;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GhastFlightPayload(
    float strafe, float forward, boolean jump, float yaw, float pitch
) implements CustomPacketPayload {
    public static final Type<GhastFlightPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("futurebackport", "ghast_flight"));
    /**
     * Fields are encoded and decoded in the order listed, which must match the record's
     * constructor order for GhastFlightPayload::new.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GhastFlightPayload> CODEC = StreamCodec.composite(
        ByteBufCodecs.FLOAT, GhastFlightPayload::strafe,
        ByteBufCodecs.FLOAT, GhastFlightPayload::forward,
        ByteBufCodecs.BOOL, GhastFlightPayload::jump,
        ByteBufCodecs.FLOAT, GhastFlightPayload::yaw,
        ByteBufCodecs.FLOAT, GhastFlightPayload::pitch,
        GhastFlightPayload::new
    );

    @Override
    public Type<GhastFlightPayload> type() {
        return TYPE;
    }

    public static void handle(GhastFlightPayload input, IPayloadContext context) {
        Player player = context.player();
        // Input is applied only when the context's player is alive, is not a spectator, rides a
        // HappyGhast and is its controlling passenger. Any other packet is dropped without a
        // reply.
        if (player.isAlive() && !player.isSpectator()
            && player.getVehicle() instanceof HappyGhast ghast
            && ghast.getControllingPassenger() == player) {
            ghast.acceptFlightInput(player, input);
        }
    }
}
