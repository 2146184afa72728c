// Stand-in for Minecraft's ClientLevel (not the game): only what futurebackport calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final DimensionSpecialEffects effects;

    public ClientLevel(ResourceKey<Level> dimension, long seed) {
        super(true, dimension, seed);
        effects = new DimensionSpecialEffects(dimension == Level.END ? DimensionSpecialEffects.SkyType.END : DimensionSpecialEffects.SkyType.NORMAL);
    }
    public ClientLevel() { this(Level.OVERWORLD, 0L); }
    public DimensionSpecialEffects effects() { return effects; }

    /** Recorded as on any level, and made by the particle engine through the registered provider, as the game's level renderer does. */
    @Override
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        super.addParticle(particle, x, y, z, dx, dy, dz);
        net.minecraft.client.Minecraft.getInstance().particleEngine.createParticle(particle, this, x, y, z, dx, dy, dz);
    }

    /** A client tick of the level: time passes, its entities tick, and the blocks kept within 32 blocks of the player run their animateTick (the game samples them at random). */
    public void tick(net.minecraft.core.BlockPos center) {
        tickTime();
        tickEntities();
        for (var entry : java.util.List.copyOf(blockStates.entrySet())) {
            if (entry.getKey().distSqr(center) < 32 * 32) entry.getValue().getBlock().animateTick(entry.getValue(), this, entry.getKey(), random);
        }
    }
}
