/*
 * Looping sound tied to one happy ghast and one rider. Each tick it moves to the ghast's position
 * and sets its volume from the distance the ghast moved since the previous tick. It stops itself
 * once the ghast dies, the rider is no longer riding it, or the two are in different levels.
 */
package dev.velvodex.futurebackport.client.skies;

import dev.velvodex.futurebackport.skies.HappyGhast;
import dev.velvodex.futurebackport.skies.SkiesSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** Looping riding sound that follows a ridden happy ghast and grows louder with its speed. */
final class GhastRidingSound extends AbstractTickableSoundInstance {
    final HappyGhast ghast;
    private final Player rider;

    GhastRidingSound(HappyGhast ghast, Player rider) {
        super(SkiesSounds.get("entity.happy_ghast.riding"), SoundSource.NEUTRAL, RandomSource.create());
        this.ghast = ghast;
        this.rider = rider;
        this.looping = true;
        this.delay = 0;
        // Starts at a tiny nonzero volume. Because canStartSilent returns true, playback begins
        // while near-silent and tick raises the volume.
        this.volume = 0.01f;
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        if (!ghast.isAlive() || rider.getVehicle() != ghast || rider.level() != ghast.level()) {
            stop();
            return;
        }
        x = ghast.getX();
        y = ghast.getY();
        z = ghast.getZ();
        // Straight-line distance between the current and previous-tick positions, in blocks per
        // tick.
        double speed = Math.sqrt(Mth.square(ghast.getX() - ghast.xo)
                + Mth.square(ghast.getY() - ghast.yo) + Mth.square(ghast.getZ() - ghast.zo));
        // Doubled and capped at 0.5. At 0.1 blocks/tick the volume is 0.2, at 0.25 or faster it is
        // 0.5, and a stationary ghast is silent.
        volume = Mth.clamp((float) speed * 2F, 0F, 0.5F);
    }
}
