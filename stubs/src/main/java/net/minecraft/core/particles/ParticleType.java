// Stand-in for Minecraft's ParticleType (not the game): only what futurebackport calls.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * The flag is dropped here; Minecraft keeps it for getOverrideLimiter.
     */
    protected ParticleType(boolean overrideLimiter) {}

    public abstract MapCodec<T> codec();

    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
