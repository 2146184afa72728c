/*
 * Carries an empty network message asking the server to perform a spear jab. The unit codec writes
 * no bytes and always decodes to the shared INSTANCE. The handler passes the sending player to
 * SpearCombat.jab, which does its own side, item and cooldown checks, so a repeated message only
 * jabs once per cooldown.
 */
package dev.velvodex.futurebackport.mayhem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpearJabPayload() implements CustomPacketPayload {
    public static final SpearJabPayload INSTANCE = new SpearJabPayload();
    public static final Type<SpearJabPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("futurebackport", "spear_jab")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, SpearJabPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<SpearJabPayload> type() {
        return TYPE;
    }

    /**
     * The message has no fields; only the sending player from the context matters.
     */
    public static void handle(SpearJabPayload message, IPayloadContext context) {
        SpearCombat.jab(context.player());
    }
}
