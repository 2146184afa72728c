// Stand-in for NeoForge's NetworkRegistry (not the real one): a delivered payload is recorded, written and read back with its codec, then handed to its handler.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();
    public static final List<CustomPacketPayload> DELIVERED = new ArrayList<>();

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler));
    }

    /**
     * NeoForge sends payloads over a connection, but this records the payload, round-trips it
     * through its codec and calls the handler at once with a context that gives only the player;
     * an unregistered type throws NullPointerException.
     */
    public static void deliver(CustomPacketPayload payload, Player player) {
        DELIVERED.add(payload);
        PAYLOADS.get(payload.type().id()).handle(payload, player);
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void handle(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), () -> player);
        }
    }
}
