// Stand-in for Minecraft's Particle (not the game): only what futurebackport calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround, hasPhysics = true, removed;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F, rCol = 1, gCol = 1, bCol = 1, alpha = 1, roll, oRoll;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level; xo = this.x = x; yo = this.y = y; zo = this.z = z; lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }
    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) { this(level, x, y, z); xd = dx; yd = dy; zd = dz; }

    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) { xd *= 0.7; zd *= 0.7; }
    }
    public void move(double dx, double dy, double dz) {
        // Collision here only tests the block under the target point, and only while falling,
        // unlike the game, which collides the particle's bounding box on every axis.
        BlockPos below = BlockPos.containing(x, y + dy, z);
        onGround = hasPhysics && dy < 0 && !level.getBlockState(below).getCollisionShape(level, below).isEmpty();
        if (onGround) dy = 0;
        x += dx; y += dy; z += dz;
    }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    protected void setAlpha(float alpha) { this.alpha = alpha; }
    public int getLightColor(float partialTick) { return LevelRenderer.getLightColor(level, BlockPos.containing(x, y, z)); }
    public abstract ParticleRenderType getRenderType();
}
