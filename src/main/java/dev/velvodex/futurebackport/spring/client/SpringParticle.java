/*
 * A single particle class serves both fireflies and falling leaves, switched by the firefly flag.
 * Fireflies are small, ignore gravity and collisions, drift in a sine and cosine wobble, pulse in
 * brightness and render at full light. Leaves fall, spin, sway sideways and fade out over their
 * last 20 ticks.
 */
package dev.velvodex.futurebackport.spring.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;

final class SpringParticle extends TextureSheetParticle {
    private final boolean firefly;
    /**
     * A random phase keeps particles spawned together from moving or pulsing in step.
     */
    private final double phase;

    SpringParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites,
            boolean firefly, float red, float green, float blue) {
        super(level, x, y, z);
        this.firefly = firefly;
        phase = random.nextDouble() * Math.PI * 2.0D;
        // Fireflies live 80 to 159 ticks and leaves 180 to 279.
        lifetime = firefly ? 80 + random.nextInt(80) : 180 + random.nextInt(100);
        quadSize = firefly ? 0.03F : 0.10F;
        hasPhysics = !firefly;
        gravity = firefly ? 0.0F : 0.035F;
        friction = 0.98F;
        setColor(red, green, blue);
        pickSprite(sprites);
        // The starting horizontal speed is within ±0.0125 on each axis.
        xd = (random.nextDouble() - 0.5D) * 0.025D;
        yd = firefly ? 0.003D : -0.01D;
        zd = (random.nextDouble() - 0.5D) * 0.025D;
    }

    @Override
    public void tick() {
        if (firefly) {
            xd += Math.sin(age * 0.12D + phase) * 0.0005D;
            yd += Math.cos(age * 0.08D + phase) * 0.0003D;
        } else {
            // The previous roll is saved before advancing so rendering can interpolate the spin
            // between ticks.
            oRoll = roll;
            roll += 0.035F;
            xd += Math.sin(age * 0.08D + phase) * 0.001D;
        }
        super.tick();
        if (firefly) {
            // Fades in over the first 10 ticks and out over the last 20; at age 5 the fade is 0.5.
            // The sine pulse then scales it between 0.2 and 1.0.
            float fade = Math.min(1.0F, Math.min(age / 10.0F, (lifetime - age) / 20.0F));
            setAlpha(fade * (0.6F + 0.4F * (float) Math.sin(age * 0.15D + phase)));
        } else if (lifetime - age < 20) {
            // Alpha falls linearly over the last 20 ticks; with 10 ticks left it is 0.5.
            setAlpha((lifetime - age) / 20.0F);
        }
    }

    @Override
    public int getLightColor(float partialTick) {
        return firefly ? LightTexture.FULL_BRIGHT : super.getLightColor(partialTick);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet is what makes the alpha changes visible.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}
