// Stand-in for Minecraft's ThrowableProjectile (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) { this(type, level); setPos(x, y, z); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    @Override protected double getDefaultGravity() { return 0.03; }
    @Override public void tick() {
        super.tick();
        Vec3 from = position(), motion = getDeltaMovement();
        HitResult hit = level().clip(new ClipContext(from, from.add(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 to = hit.getType() == HitResult.Type.MISS ? from.add(motion) : hit.getLocation();
        hit = level().getEntities(this, getBoundingBox().expandTowards(to.subtract(from)).inflate(1), this::canHitEntity).stream()
                .filter(e -> e.getBoundingBox().inflate(0.3).clip(from, to).isPresent())
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(from))).<HitResult>map(EntityHitResult::new).orElse(hit);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        // The rotation is never turned toward the motion, and no bubbles show in water here,
        // unlike the game.
        setDeltaMovement(motion.scale(isInWater() ? 0.8 : 0.99).add(0, -getGravity(), 0));
        setPos(to);
    }
}
