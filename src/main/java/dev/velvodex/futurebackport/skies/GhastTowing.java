package dev.velvodex.futurebackport.skies;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side leash helpers for the Happy Ghast: which entities count as
 * quad tows, transfer safety, snap distance, and the pulling spring.
 */
public final class GhastTowing {
    private GhastTowing() {}

    public static boolean quad(Entity subject) {
        return subject instanceof Boat || subject instanceof AbstractHorse
            || subject instanceof Sniffer;
    }

    public static double snapDistance(Entity subject) {
        // Ghasts get a longer leash before it snaps, 16 blocks against 12.
        return subject instanceof HappyGhast ? 16.0 : 12.0;
    }

    public static double distance(Entity a, Entity b) {
        return a.getBoundingBox().getCenter().distanceTo(b.getBoundingBox().getCenter());
    }

    /** May the leash move to this holder?  False for self, another level, too far apart, or a cycle. */
    public static boolean validTransfer(Entity subject, Entity holder) {
        if (subject == holder || subject.level() != holder.level()
            || distance(subject, holder) > snapDistance(subject)) return false;
        Entity cursor = holder;
        // This walks up the holder chain for at most 64 hops. Meeting the subject on the way would
        // create a leash cycle.
        for (int hop = 0; hop < 64 && cursor instanceof Leashable leashable; hop++) {
            if (cursor == subject) return false;
            cursor = leashable.getLeashHolder();
            if (cursor == null) return true;
        }
        // After the loop the chain either ended at a holder that cannot be leashed, which is
        // accepted, or ran 64 hops still leashed, which is refused.
        return cursor == null || !(cursor instanceof Leashable);
    }

    /**
     * One tick of the tether spring for a leashed subject.  Returns false on
     * the client, for non-leashable entities and when there is no holder;
     * otherwise true once the leash has been handled.
     */
    public static boolean tick(Entity subject) {
        if (subject.level().isClientSide || !(subject instanceof Leashable link)) return false;
        Entity holder = link.getLeashHolder();
        if (holder == null) return false;
        if (!subject.isAlive() || !holder.isAlive() || holder.level() != subject.level()
            || distance(subject, holder) > snapDistance(subject)) {
            link.leashTooFarBehaviour();
            return true;
        }
        // A false result means the leash was already dealt with at this distance, so no spring is
        // applied.
        if (!link.handleLeashAtDistance(holder, (float) distance(subject, holder))) return true;

        boolean quadTow = holder instanceof HappyGhast happy && !happy.isBaby() && quad(subject);
        if (quadTow) ((HappyGhast) holder).noteTowing();

        Vec3 delta = holder.getBoundingBox().getCenter().subtract(subject.getBoundingBox().getCenter());
        // Rest length: 10 for ghast subjects, 4.5 for a quad towed by an adult ghast, and 6
        // otherwise.
        double rest = subject instanceof HappyGhast ? 10.0 : quadTow ? 4.5 : 6.0;
        if (delta.length() > rest) {
            // The pull grows by 0.11 per block past rest and is capped at 0.55, which is reached 5
            // blocks past. For example, 8 blocks with rest 6 gives 0.22.
            double pull = Math.min(0.55, (delta.length() - rest) * 0.11);
            Vec3 force = delta.normalize().scale(pull);
            // Existing motion is damped to 70% before the pull is added, which keeps the spring
            // from building up. Fall distance resets so a towed subject takes no fall damage.
            Vec3 velocity = subject.getDeltaMovement().scale(0.7).add(force);
            subject.setDeltaMovement(velocity);
            subject.hasImpulse = true;
            subject.fallDistance = 0.0F;
            // Turning is skipped when the holder is almost straight above or below, within 0.1
            // block horizontally, where the heading is unstable.
            if (delta.horizontalDistanceSqr() > 0.01) {
                float desiredYaw = (float) (Mth.atan2(-delta.x, delta.z) * Mth.RAD_TO_DEG);
                // The subject turns 15% of the remaining angle toward the holder each tick.
                // wrapDegrees makes it take the shorter way round.
                subject.setYRot(subject.getYRot() + Mth.wrapDegrees(desiredYaw - subject.getYRot()) * 0.15F);
            }
        } else {
            link.closeRangeLeashBehaviour(holder);
        }
        return true;
    }
}
