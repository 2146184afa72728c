// Stand-in for Minecraft's DamageType (not the game): only what futurebackport calls.
package net.minecraft.world.damagesource;


import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Lacks the game's scaling, effects and death message fields.
 */
public record DamageType(String msgId, float exhaustion) {
    public static final Codec<DamageType> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
            Codec.FLOAT.fieldOf("exhaustion").forGetter(DamageType::exhaustion)).apply(i, DamageType::new));
}
