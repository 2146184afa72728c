/*
 * Carries one server-to-client update of locator markers for a dimension. The server builds the
 * payload, and CODEC writes and reads it field by field. On the client, handle passes each
 * received payload to whichever consumer is stored in receiver. The encoder and decoder must keep
 * the same field order and widths, or every field after the first mismatch is read from the wrong
 * bytes.
 */
package dev.velvodex.futurebackport.skies;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record LocatorPayload(ResourceLocation dimension, List<Marker> markers) implements CustomPacketPayload {
    /**
     * A marker represents a on-screen waypoint.
     *
     * @param id        The entity id, for tracking purposes.
     * @param color     The color to render the marker at.
     * @param style     The style of the marker.
     * @param precision 0 = exact, 1 = area or 2 = hidden.
     */
    public record Marker(UUID id, int color, ResourceLocation style, int precision, double x, double y, double z,
                         float azimuth) {
    }

    public static final Type<LocatorPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("futurebackport", "locator"));
    /**
     * Replaceable hook for received payloads; the default consumer does nothing, so payloads that
     * arrive before another consumer is assigned are dropped.
     */
    public static Consumer<LocatorPayload> receiver = ignored -> {};

    public static final StreamCodec<RegistryFriendlyByteBuf, LocatorPayload> CODEC = new StreamCodec<>() {
        @Override
        public LocatorPayload decode(RegistryFriendlyByteBuf buffer) {
            ResourceLocation dimension = buffer.readResourceLocation();
            int size = buffer.readVarInt();
            // Rejects negative counts and counts over 4096 before allocating the list, which
            // matches the 4096-marker cap that LocatorSystem.snapshot applies on the server.
            if (size < 0 || size > 4096) {
                throw new IllegalArgumentException("Invalid locator marker count");
            }
            List<Marker> markers = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                markers.add(new Marker(
                        buffer.readUUID(),
                        buffer.readInt(),
                        buffer.readResourceLocation(),
                        buffer.readUnsignedByte(),
                        buffer.readDouble(),
                        buffer.readDouble(),
                        buffer.readDouble(),
                        buffer.readFloat()));
            }
            // Freezes the decoded list so the record's markers cannot be added or removed
            // afterwards.
            return new LocatorPayload(dimension, List.copyOf(markers));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, LocatorPayload value) {
            buffer.writeResourceLocation(value.dimension);
            buffer.writeVarInt(value.markers.size());
            for (Marker marker : value.markers) {
                buffer.writeUUID(marker.id);
                buffer.writeInt(marker.color);
                buffer.writeResourceLocation(marker.style);
                // Precision goes out as one byte and comes back unsigned, so only values from 0 to
                // 255 survive the round trip; the documented 0, 1 and 2 fit.
                buffer.writeByte(marker.precision);
                buffer.writeDouble(marker.x);
                buffer.writeDouble(marker.y);
                buffer.writeDouble(marker.z);
                buffer.writeFloat(marker.azimuth);
            }
        }
    };

    @Override
    public Type<LocatorPayload> type() {
        return TYPE;
    }

    public static void handle(LocatorPayload payload, IPayloadContext context) {
        // Ignores the context and hands the payload straight to the current receiver.
        receiver.accept(payload);
    }
}
