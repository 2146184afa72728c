// Stand-in for Minecraft's CherryParticle (not the game): only what futurebackport calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class CherryParticle extends TextureSheetParticle {
    private final float spin;

    protected CherryParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        pickSprite(sprites);
        lifetime = 300; gravity = 0.02F; friction = 1; quadSize *= random.nextBoolean() ? 0.05F : 0.075F;
        roll = oRoll = random.nextFloat() * 6.28F; spin = (random.nextFloat() - 0.5F) * 0.1F;
        xd = yd = zd = 0;
    }
    /**
     * Falls without drifting sideways, unlike the game's cherry particle, which sways down.
     */
    @Override public void tick() {
        oRoll = roll;
        if (!onGround) roll += spin;
        super.tick();
        if (onGround && age > 10) remove();
    }
    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }
}
