// Stand-in for Minecraft's ParticleRenderType (not the game): only what futurebackport calls.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE, PARTICLE_SHEET_TRANSLUCENT
}
