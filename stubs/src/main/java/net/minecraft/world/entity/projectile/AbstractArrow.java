// Stand-in for Minecraft's AbstractArrow (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2;
    private ItemStack pickupItemStack = getDefaultPickupItem();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, @Nullable ItemStack weapon) {
        this(type, level);
        pickupItemStack = pickup.copy();
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    protected abstract ItemStack getDefaultPickupItem();
    /** Flies along its motion, falling; the first entity on its way is hit: arrow damage by speed, then the arrow's effects. */
    @Override public void tick() {
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        for (Entity target : level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1), this::canHitEntity)) {
            // Only entities are tested, so the arrow passes through blocks; the game stops it on
            // the first block or entity along its path.
            if (!isRemoved() && target.getBoundingBox().inflate(0.3).clip(from, to).isPresent()) onHit(new EntityHitResult(target));
        }
        if (isRemoved()) return;
        setPos(to);
        setDeltaMovement(getDeltaMovement().scale(0.99).subtract(0, getGravity(), 0));
    }
    @Override protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        if (target.hurt(damageSources().arrow(this, getOwner()), Mth.ceil(getDeltaMovement().length() * baseDamage)) && target instanceof LivingEntity living) {
            doPostHurtEffects(living);
        }
        // Always removed after an entity hit; in the game an arrow the target takes no damage from
        // bounces back.
        discard();
    }
    protected void doPostHurtEffects(LivingEntity target) {}
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }
    @Override protected double getDefaultGravity() { return 0.05; }
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
        tag.put("item", pickupItemStack.save(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        baseDamage = tag.getDouble("damage");
        pickupItemStack = ItemStack.parseOptional(registryAccess(), tag.getCompound("item"));
    }
}
