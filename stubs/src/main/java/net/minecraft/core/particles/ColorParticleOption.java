// Stand-in for Minecraft's ColorParticleOption (not the game): only what futurebackport calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class ColorParticleOption implements ParticleOptions {
    private final ParticleType<ColorParticleOption> type;
    private final int color;

    private ColorParticleOption(ParticleType<ColorParticleOption> type, int color) {
        this.type = type;
        this.color = color;
    }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int argb) { return new ColorParticleOption(type, argb); }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float r, float g, float b) {
        return new ColorParticleOption(type, 0xFF000000 | channel(r) << 16 | channel(g) << 8 | channel(b));
    }

    /**
     * Minecraft floors value times 255 instead of rounding, so 0.5 gives 127 there but 128 here.
     */
    private static int channel(float v) { return Math.round(Math.max(0.0F, Math.min(1.0F, v)) * 255.0F); }

    public static MapCodec<ColorParticleOption> codec(ParticleType<ColorParticleOption> type) {
        return Codec.INT.xmap(argb -> new ColorParticleOption(type, argb), o -> o.color).fieldOf("color");
    }

    public static StreamCodec<? super ByteBuf, ColorParticleOption> streamCodec(ParticleType<ColorParticleOption> type) {
        return ByteBufCodecs.INT.map(argb -> new ColorParticleOption(type, argb), o -> o.color);
    }

    @Override public ParticleType<ColorParticleOption> getType() { return type; }
    public int getColor() { return color; }
    public float getRed() { return (color >> 16 & 0xFF) / 255.0F; }
    public float getGreen() { return (color >> 8 & 0xFF) / 255.0F; }
    public float getBlue() { return (color & 0xFF) / 255.0F; }
}
