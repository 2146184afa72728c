/*
 * Implements a hostile mob that moves only while active and unobserved and that, once bound to a
 * heart block, loses no health. Each server tick either advances a crumble countdown, or checks
 * that the heart still owns this entity and runs updateObservation. updateObservation picks the
 * nearest eligible player and stores whether the mob is active and watched as synced flags.
 * canWalk combines those flags and gates the melee goal, attacks and movement, while hits on a
 * bound mob make the heart produce resin.
 */
package dev.velvodex.futurebackport.garden;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class Creaking extends Monster {
    /**
     * ACTIVE and WATCHED are set by updateObservation, CRUMBLING counts up from 1 once crumbling
     * starts, and ATTACK counts down from 10 after each melee hit.
     */
    private static final EntityDataAccessor<Boolean> ACTIVE =
            SynchedEntityData.defineId(Creaking.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> WATCHED =
            SynchedEntityData.defineId(Creaking.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> CRUMBLING =
            SynchedEntityData.defineId(Creaking.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> ATTACK =
            SynchedEntityData.defineId(Creaking.class, EntityDataSerializers.INT);

    /**
     * Position of the owning heart block; null means an unbound mob that takes damage, despawns
     * and uses portals normally.
     */
    private BlockPos heart;
    /**
     * Consecutive server ticks the bound mob has overlapped its closest player.
     */
    private int intersectTicks;

    public Creaking(EntityType<? extends Creaking> type, Level level) {
        super(type, level);
        this.xpReward = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        // A maximum health of 1 means one point of damage that reaches super.hurt kills it.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.4)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ACTIVE, false);
        builder.define(WATCHED, false);
        builder.define(CRUMBLING, 0);
        builder.define(ATTACK, 0);
    }

    @Override
    protected void registerGoals() {
        // The melee goal starts and continues only while canWalk holds, so chasing stops as soon
        // as the mob is watched, deactivates or starts crumbling.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true) {
            @Override
            public boolean canUse() {
                return Creaking.this.canWalk() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return Creaking.this.canWalk() && super.canContinueToUse();
            }
        });
    }

    public boolean active() {
        return this.entityData.get(ACTIVE);
    }

    public boolean watched() {
        return this.entityData.get(WATCHED);
    }

    public int crumbleTicks() {
        return this.entityData.get(CRUMBLING);
    }

    public int attackTicks() {
        return this.entityData.get(ATTACK);
    }

    public boolean hasHeart() {
        return this.heart != null;
    }

    public BlockPos heartPos() {
        return this.heart;
    }

    private boolean canWalk() {
        return this.active() && !this.watched() && this.crumbleTicks() == 0;
    }

    public void bindHeart(BlockPos pos) {
        this.heart = pos.immutable();
        this.setPersistenceRequired();
    }

    public void crumble() {
        // Runs only on the server and only once: a later call while the counter is non-zero does
        // nothing.
        if (this.level().isClientSide || this.crumbleTicks() != 0) return;
        this.entityData.set(CRUMBLING, 1);
        this.setTarget(null);
        this.getNavigation().stop();
        this.playSound(ExtrasSounds.get("entity.creaking.death"), 1.0f, 1.0f);
    }

    public boolean observedBy(Player player) {
        // Players in creative or spectator, or wearing a carved pumpkin, never count as looking at
        // the mob.
        if (player.isCreative() || player.isSpectator()
                || player.getItemBySlot(EquipmentSlot.HEAD).is(Items.CARVED_PUMPKIN)) {
            return false;
        }
        Vec3 toward = this.getBoundingBox().getCenter().subtract(player.getEyePosition());
        double dot = player.getViewVector(1.0f).dot(toward.normalize());
        // The mob counts as seen when the angle between the look vector and the direction to its
        // centre is under 60 degrees (dot above 0.5) and the line of sight is clear.
        return dot > 0.5 && player.hasLineOfSight(this);
    }

    private void updateObservation() {
        Player closest = null;
        boolean observed = false;
        // Starts from the current state, so an active mob stays active while any eligible player
        // is within 32 blocks, even unseen; it becomes active only when seen from 12 blocks or
        // closer.
        boolean activate = this.active();
        double nearest = 32.0 * 32.0;
        for (Player player : this.level().players()) {
            if (player.isCreative() || player.isSpectator() || !player.isAlive()) continue;
            double distance = this.distanceToSqr(player);
            if (distance > 32.0 * 32.0) continue;
            if (distance < nearest) {
                nearest = distance;
                closest = player;
            }
            if (this.observedBy(player)) {
                observed = true;
                if (distance <= 12.0 * 12.0) activate = true;
            }
        }
        // With no eligible player within 32 blocks it deactivates, which also clears WATCHED and
        // the target below.
        if (closest == null) activate = false;

        boolean wasActive = this.active();
        boolean wasWatched = this.watched();
        this.entityData.set(ACTIVE, activate);
        this.entityData.set(WATCHED, activate && observed);

        // A change in activation plays its own sound; a freeze or unfreeze sound plays only when
        // the mob stayed active.
        if (wasActive != activate) {
            this.playSound(ExtrasSounds.get(activate ? "entity.creaking.activate" : "entity.creaking.deactivate"), 1.0f, 1.0f);
        } else if (activate && wasWatched != this.watched()) {
            this.playSound(ExtrasSounds.get(this.watched() ? "entity.creaking.freeze" : "entity.creaking.unfreeze"), 1.0f, 1.0f);
        }

        this.setTarget(activate ? closest : null);
        if (!this.canWalk()) this.getNavigation().stop();

        // Example: a bound mob overlapping its closest player for 80 ticks in a row crumbles; any
        // tick without overlap resets the count.
        if (this.heart != null && closest != null
                && this.getBoundingBox().intersects(closest.getBoundingBox())) {
            if (++this.intersectTicks >= 80) this.crumble();
        } else {
            this.intersectTicks = 0;
        }
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide) {
            // The counter starts at 1 and gains one per tick, reaching 40 on the 39th tick after
            // crumble, when the entity is removed and the rest of tick is skipped.
            if (this.crumbleTicks() > 0) {
                this.entityData.set(CRUMBLING, this.crumbleTicks() + 1);
                if (this.crumbleTicks() >= 40) {
                    this.discard();
                    return;
                }
            } else {
                // The heart is checked only in a loaded chunk; if its block entity is gone or no
                // longer owns this UUID, the mob crumbles.
                if (this.heart != null && this.level().hasChunkAt(this.heart)
                        && (!(this.level().getBlockEntity(this.heart)
                        instanceof CreakingHeartBlockEntity owner) || !owner.owns(this.getUUID()))) {
                    this.crumble();
                }
                this.updateObservation();
            }
            if (this.attackTicks() > 0) this.entityData.set(ATTACK, this.attackTicks() - 1);
        }

        // Runs on both sides using the synced flags: after the normal tick, a mob that cannot walk
        // is put back at its old X and Z with horizontal motion zeroed, while vertical motion is
        // kept.
        double oldX = this.getX();
        double oldZ = this.getZ();
        super.tick();
        if (!this.canWalk()) {
            this.setPos(oldX, this.getY(), oldZ);
            this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypes.CACTUS) || source.is(DamageTypes.SWEET_BERRY_BUSH)
                || source.is(DamageTypes.FREEZE)) {
            return false;
        }
        // Unbound mobs, and damage that bypasses invulnerability, go through normal damage.
        if (this.heart == null || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return super.hurt(source, amount);
        }

        // A bound mob never loses health; a hit from a player or a tamed pet makes the heart
        // produce resin, and any such hit plays the twitch effect.
        if (this.level() instanceof ServerLevel server) {
            Entity attacker = source.getEntity();
            if ((attacker instanceof Player
                    || attacker instanceof TamableAnimal pet && pet.isTame())
                    && server.getBlockEntity(this.heart) instanceof CreakingHeartBlockEntity owner) {
                owner.produceResin(this);
            }
            server.broadcastEntityEvent(this, (byte) 2);
            this.playSound(ExtrasSounds.get("entity.creaking.twitch"), 1.0f, 1.0f);
        }
        return false;
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        if (!this.canWalk()) return false;
        this.entityData.set(ATTACK, 10);
        this.playSound(ExtrasSounds.get("entity.creaking.attack"), 1.0f, 1.0f);
        return super.doHurtTarget(target);
    }

    @Override
    public void knockback(double strength, double x, double z) {
        // A watched mob ignores knockback, and below it cannot be pushed while watched or
        // crumbling.
        if (!this.watched()) super.knockback(strength, x, z);
    }

    @Override
    public boolean isPushable() {
        return !this.watched() && this.crumbleTicks() == 0 && super.isPushable();
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    @Override
    protected boolean canRide(Entity vehicle) {
        return !(vehicle instanceof Boat) && super.canRide(vehicle);
    }

    @Override
    public boolean canUsePortal(boolean allowPassengers) {
        // A bound mob never uses portals, and below it is never removed for being far away.
        return this.heart == null && super.canUsePortal(allowPassengers);
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return this.heart == null && super.removeWhenFarAway(distance);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ExtrasSounds.get("entity.creaking.ambient");
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ExtrasSounds.get("entity.creaking.twitch");
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ExtrasSounds.get("entity.creaking.death");
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(ExtrasSounds.get("entity.creaking.step"), 0.15f, 1.0f);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The heart is stored as a packed long only when bound, and on load a missing key leaves
        // the mob unbound; WATCHED, CRUMBLING and ATTACK are not saved.
        if (this.heart != null) tag.putLong("heart", this.heart.asLong());
        tag.putBoolean("active", this.active());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.heart = tag.contains("heart") ? BlockPos.of(tag.getLong("heart")) : null;
        this.entityData.set(ACTIVE, tag.getBoolean("active"));
    }
}
