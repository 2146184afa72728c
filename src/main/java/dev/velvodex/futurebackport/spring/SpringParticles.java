/*
 * Registers the mod's particle types on a deferred register and exposes them as holders. The
 * firefly particle carries no data. The tinted-leaves type carries a colour option whose map and
 * stream codecs are built from that type itself. register must be handed the mod event bus for the
 * types to be created during registration.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SpringParticles {
    private static final DeferredRegister<ParticleType<?>> TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "futurebackport_spring");
    /**
     * The false argument leaves the particle subject to the normal particle limit.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIREFLY =
            TYPES.register("firefly", () -> new SimpleParticleType(false));
    /**
     * The anonymous subclass supplies the codecs that ParticleType needs so that each particle's
     * colour can be encoded and sent with it.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<ColorParticleOption>> LEAF =
            TYPES.register("tinted_leaves", () -> new ParticleType<>(false) {
                @Override
                public MapCodec<ColorParticleOption> codec() {
                    return ColorParticleOption.codec(this);
                }

                @Override
                public StreamCodec<? super ByteBuf, ColorParticleOption> streamCodec() {
                    return ColorParticleOption.streamCodec(this);
                }
            });

    private SpringParticles() {
    }

    public static void register(IEventBus modBus) {
        TYPES.register(modBus);
    }
}
