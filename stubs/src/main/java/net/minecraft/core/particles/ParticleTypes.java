// Stand-in for Minecraft's ParticleTypes (not the game): only what futurebackport calls.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble", new SimpleParticleType(false));
    public static final SimpleParticleType DRIPPING_WATER = register("dripping_water", new SimpleParticleType(false));
    public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType(false));
    public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType(false));
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager", new SimpleParticleType(false));
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType SNOWFLAKE = register("snowflake", new SimpleParticleType(false));
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new Unserialized<ItemParticleOption>());
    public static final ParticleType<BlockParticleOption> FALLING_DUST = register("falling_dust", new Unserialized<BlockParticleOption>());
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new Unserialized<DustParticleOptions>());

    private ParticleTypes() {
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, type);
    }

    /**
     * Minecraft's item, falling_dust and dust types have working codecs; here both codec() and
     * streamCodec() throw UnsupportedOperationException.
     */
    private static final class Unserialized<T extends ParticleOptions> extends ParticleType<T> {
        private Unserialized() { super(false); }

        @Override
        public MapCodec<T> codec() { throw new UnsupportedOperationException("not serialized by the stand-in"); }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { throw new UnsupportedOperationException("not serialized by the stand-in"); }
    }
}
