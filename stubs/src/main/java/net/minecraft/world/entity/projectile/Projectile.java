// Stand-in for Minecraft's Projectile (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Only the owner is saved here; the game also saves whether the projectile has left its owner and
 * whether it has been shot.
 */
public abstract class Projectile extends Entity implements TraceableEntity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        ownerUUID = owner == null ? null : owner.getUUID();
        cachedOwner = owner;
    }
    @Nullable @Override public Entity getOwner() {
        if ((cachedOwner == null || cachedOwner.isRemoved()) && ownerUUID != null && level() instanceof ServerLevel server) cachedOwner = server.getEntity(ownerUUID);
        return cachedOwner;
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double s = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).normalize().add((random.nextDouble() - random.nextDouble()) * s, (random.nextDouble() - random.nextDouble()) * s, (random.nextDouble() - random.nextDouble()) * s).scale(velocity);
        setDeltaMovement(motion);
        setYRot(yRotO = (float) (Mth.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
        setXRot(xRotO = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
    }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD), y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD), z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0 : m.y, m.z));
    }
    @Override public boolean mayInteract(Level level, BlockPos pos) {
        Entity owner = getOwner();
        return owner instanceof Player ? owner.mayInteract(level, pos) : owner == null || level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
    }
    protected boolean canHitEntity(Entity target) { return target.canBeHitByProjectile() && (getOwner() == null || !getOwner().isPassengerOfSameVehicle(target)); }
    /**
     * No projectile-land game event is sent on a hit here, unlike the game.
     */
    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entity) onHitEntity(entity);
        else if (result instanceof BlockHitResult block && result.getType() == HitResult.Type.BLOCK) onHitBlock(block);
    }
    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {
        level().getBlockState(result.getBlockPos()).onProjectileHit(level(), level().getBlockState(result.getBlockPos()), result, this);
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; }
    }
}
