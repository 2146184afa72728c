// Stand-in for Minecraft's DustParticleOptions (not the game): only what futurebackport calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    @Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
    public Vector3f getColor() { return color; }
    public float getScale() { return scale; }
}
