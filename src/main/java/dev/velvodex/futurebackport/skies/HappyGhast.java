/*
 * A flying animal that never breeds and whose movement is computed only on the server. Each AI
 * step, customServerAiStep picks a flightGoal by priority: panic, leash, descent, a tempting
 * player, a followable adult, or a random roam near home. travel then steers velocity toward that
 * goal, or toward rider input when a harnessed adult has a player as its first passenger. Rider
 * input arrives through acceptFlightInput and is stamped with the tick it came in; getRiddenInput
 * and tickRidden ignore it once it is more than 10 ticks old. tick runs before super.tick and
 * keeps the synced STILL and TOWING flags current, and STILL freezes all motion.
 */
package dev.velvodex.futurebackport.skies;

import dev.velvodex.futurebackport.gameplay.Bounciness;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public final class HappyGhast extends Animal implements FlyingAnimal {
    /**
     * getAgeScale returns this for babies and 1.0 for adults.
     */
    public static final float BABY_SCALE = 0.2375F;
    /**
     * Synced flag set only in tick. While it is true, travel zeroes velocity and getRiddenInput
     * returns no input.
     */
    private static final EntityDataAccessor<Boolean> STILL = SynchedEntityData.defineId(HappyGhast.class, EntityDataSerializers.BOOLEAN);
    /**
     * Set by noteTowing; tick clears it once more than 5 game ticks pass without another
     * noteTowing.
     */
    private static final EntityDataAccessor<Boolean> TOWING = SynchedEntityData.defineId(HappyGhast.class, EntityDataSerializers.BOOLEAN);
    public static final TagKey<Item> FOOD = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("happy_ghast_food"));
    /**
     * Entity types a baby follows when no player is tempting it.
     */
    public static final TagKey<EntityType<?>> FOLLOWABLE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("followable_friendly_mobs"));

    /**
     * Null until first set; home() falls back to the current block, and customServerAiStep resets
     * it when the ghast strays past roamingRadius() + 16.
     */
    private BlockPos home;
    /**
     * Point travel steers toward when nobody controls it; null means no steering. A horizontal
     * collision clears it.
     */
    private Vec3 flightGoal;
    /**
     * Countdown that tick decrements; while it is positive and nobody controls the ghast, STILL is
     * set, so a new ghast hovers still for about its first 60 ticks.
     */
    private int stillTicks = 60;
    private boolean descending;
    /**
     * Last sanitised rider input, replaced whole on each accepted packet.
     */
    private GhastFlightPayload control = new GhastFlightPayload(0, 0, false, 0, 0);
    /**
     * tickCount when control last arrived. Starting at -100 makes the input count as stale at
     * once, because the age check needs a difference of 10 or less.
     */
    private int lastControlTick = -100;
    /**
     * Game time rather than tickCount, compared in tick against the current game time.
     */
    private long lastTowingTick = -100;
    /**
     * tickCount deadline for panic; the default of 0 means not panicking.
     */
    private int panicUntil;

    public HappyGhast(EntityType<? extends HappyGhast> type, Level level) {
        super(type, level);
        // Without gravity, travel alone decides vertical motion.
        setNoGravity(true);
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder attributes() {
        // FLYING_SPEED feeds rider speed in travel: 0.05 * 3.9 gives at most 0.195 blocks of
        // desired motion per tick.
        return Animal.createLivingAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, 0.05)
                .add(Attributes.FLYING_SPEED, 0.05).add(Attributes.FOLLOW_RANGE, 16);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(STILL, false);
        builder.define(TOWING, false);
    }

    /**
     * No goals are registered; every movement decision is made in customServerAiStep.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public boolean isFlying() {
        return !onGround();
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SkiesSounds.get(isBaby() ? "entity.ghastling.ambient" : "entity.happy_ghast.ambient");
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SkiesSounds.get(isBaby() ? "entity.ghastling.hurt" : "entity.happy_ghast.hurt");
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SkiesSounds.get(isBaby() ? "entity.ghastling.death" : "entity.happy_ghast.death");
    }

    @Override
    public float getAgeScale() {
        return isBaby() ? BABY_SCALE : 1.0F;
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Eye height is set per age here, while the rest of the box comes from the type.
        return super.getDefaultDimensions(pose).withEyeHeight(isBaby() ? 0.46875F : 2.6F);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(FOOD);
    }

    /**
     * Breeding is disabled on all three paths: no love mode, no mate and no offspring.
     */
    @Override
    public boolean canFallInLove() {
        return false;
    }

    @Override
    public boolean canMate(Animal other) {
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;
    }

    @Override
    protected boolean canRide(Entity vehicle) {
        // Never rides a boat, whatever the parent allows.
        return !(vehicle instanceof Boat) && super.canRide(vehicle);
    }

    @Override
    public boolean causeFallDamage(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void checkFallDamage(double fallDistance, boolean onGround, BlockState state, BlockPos pos) {
    }

    public boolean onClimbable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        // Adults act as solid to other entities; babies and dead ghasts do not.
        return !isBaby() && isAlive();
    }

    public boolean canCollideWith(Entity entity) {
        // Entities in the same vehicle as this ghast, such as its riders, pass through it.
        return canBeCollidedWith() && !isPassengerOfSameVehicle(entity);
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // Babies never drown; adults follow the parent rule.
        return !isBaby() && super.canDrownInFluidType(type);
    }

    @Override
    public boolean isControlledByLocalInstance() {
        // The server simulates movement even while a player rides it, and travel returns early on
        // the client.
        return !level().isClientSide;
    }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.BODY || super.canUseSlot(slot);
    }

    public boolean hasHarness() {
        // Any HarnessItem in the body slot counts, whatever its colour.
        return getItemBySlot(EquipmentSlot.BODY).getItem() instanceof HarnessItem;
    }

    public @Nullable DyeColor harnessColor() {
        return getItemBySlot(EquipmentSlot.BODY).getItem() instanceof HarnessItem harness ? harness.color() : null;
    }

    public boolean staysStill() {
        return entityData.get(STILL);
    }

    public boolean isTowing() {
        return entityData.get(TOWING);
    }

    public void setTowing(boolean value) {
        entityData.set(TOWING, value);
    }

    /**
     * Keeps TOWING true only while it is called again within 5 game ticks.
     */
    public void noteTowing() {
        lastTowingTick = level().getGameTime();
        setTowing(true);
    }

    public BlockPos home() {
        // Never returns null: an unset home reads as the current block.
        return home == null ? blockPosition() : home;
    }

    public void setHome(BlockPos pos) {
        // Stores an immutable copy so a mutable position passed in cannot move home later.
        home = pos.immutable();
    }

    public boolean isPanicking() {
        // Only babies with AI panic, and only inside the window that hurt opens.
        return isBaby() && !isNoAi() && tickCount < panicUntil;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean accepted = super.hurt(source, amount);
        // Panic starts only on the server, for babies, and only when the damage is accepted and is
        // in the panic-causes tag. For example, a hit at tickCount 400 panics until 500 to 520.
        // Clearing stillTicks and flightGoal lets the next AI step pick a panic goal at once.
        if (accepted && !level().isClientSide && isBaby() && source.is(DamageTypeTags.PANIC_CAUSES)) {
            panicUntil = tickCount + 100 + random.nextInt(21);
            stillTicks = 0;
            flightGoal = null;
        }
        return accepted;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.getItem() instanceof HarnessItem && !isBaby() && !hasHarness()) {
            if (!level().isClientSide) {
                // A one-item copy is taken before consume shrinks the held stack.
                setItemSlot(EquipmentSlot.BODY, held.copyWithCount(1));
                setDropChance(EquipmentSlot.BODY, 2.0F);
                held.consume(1, player);
                setHome(blockPosition());
                gameEvent(GameEvent.EQUIP, player);
                playSound(SkiesSounds.get("entity.happy_ghast.equip"), 1.0F, 1.0F);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        // Sneaking or an existing rider blocks shearing. The worn harness is dropped as an item
        // before the slot is emptied.
        if (held.is(Items.SHEARS) && !player.isSecondaryUseActive() && hasHarness() && !isVehicle()) {
            if (!level().isClientSide) {
                spawnAtLocation(getItemBySlot(EquipmentSlot.BODY));
                setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
                held.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                setHome(blockPosition());
                gameEvent(GameEvent.SHEAR, player);
                gameEvent(GameEvent.UNEQUIP, player);
                playSound(SkiesSounds.get("entity.happy_ghast.unequip"), 1.0F, 1.0F);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (isFood(held) && isBaby()) {
            // Feeding a baby moves its home to where it was fed; the food itself is handled by
            // Animal.
            setHome(blockPosition());
            return super.mobInteract(player, hand);
        }
        // Sneaking skips mounting and falls through to the default handling. The four-seat limit
        // matches canAddPassenger.
        if (hasHarness() && !player.isSecondaryUseActive() && !isBaby() && getPassengers().size() < 4) {
            if (!level().isClientSide) {
                player.startRiding(this);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Only players, and at most four of them, on a harnessed adult.
        return passenger instanceof Player && !isBaby() && hasHarness() && getPassengers().size() < 4;
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // Only the first passenger steers, and only if that passenger is a player; the others just
        // ride.
        return !isBaby() && hasHarness() && getFirstPassenger() instanceof Player player ? player : null;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        // Up to four seats, one per quarter turn around the top.
        int seat = Math.max(0, getPassengers().indexOf(passenger));
        // indexOf gives -1 for a passenger not yet in the list, which the clamp turns into seat 0.
        // For example, at yaw 0, seat 1 gives an angle of 90°, so x = -1.2 * scale and z is about
        // 0.
        double angle = Math.toRadians(getYRot() + seat * 90);
        return new Vec3(-Math.sin(angle) * 1.2 * getScale(), dimensions.height(), Math.cos(angle) * 1.2 * getScale());
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // Riders are set down just above the top of the box, at its horizontal centre.
        return new Vec3(getX(), getBoundingBox().maxY + 0.01, getZ());
    }

    @Override
    protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        // Clearing control drops any stale input left from an earlier rider. Mounting also stops a
        // pending descent and moves home here. The sound plays only for the first rider.
        resetControl();
        descending = false;
        setHome(blockPosition());
        if (getPassengers().size() == 1) {
            playSound(SkiesSounds.get("entity.happy_ghast.harness_goggles_down"), 1.0F, 1.0F);
        }
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        resetControl();
        // Hovers still for 10 ticks after anyone leaves. It starts descending, and the sound
        // plays, only once the last passenger is gone.
        stillTicks = 10;
        descending = !isVehicle();
        setHome(blockPosition());
        if (!isVehicle()) {
            playSound(SkiesSounds.get("entity.happy_ghast.harness_goggles_up"), 1.0F, 1.0F);
        }
    }

    private void resetControl() {
        // The neutral input faces the current yaw, so tickRidden would not turn the ghast. The
        // -100 stamp marks the input as stale.
        control = new GhastFlightPayload(0, 0, false, getYRot(), 0);
        lastControlTick = -100;
    }

    public void acceptFlightInput(Player player, GhastFlightPayload value) {
        // Input is accepted only on the server, only from the current controlling passenger, and
        // only when all four floats are finite, so NaN or infinity never reaches movement.
        if (level().isClientSide || getControllingPassenger() != player || !Float.isFinite(value.strafe())
                || !Float.isFinite(value.forward()) || !Float.isFinite(value.yaw()) || !Float.isFinite(value.pitch())) {
            return;
        }
        // Strafe and forward are clamped to -1..1, yaw is wrapped to -180..180 and pitch is
        // clamped to -90..90. For example, forward 3 becomes 1 and yaw 370 becomes 10.
        control = new GhastFlightPayload(Mth.clamp(value.strafe(), -1, 1), Mth.clamp(value.forward(), -1, 1),
                value.jump(), Mth.wrapDegrees(value.yaw()), Mth.clamp(value.pitch(), -90, 90));
        lastControlTick = tickCount;
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 unused) {
        if (staysStill() || tickCount - lastControlTick > 10) {
            return Vec3.ZERO;
        }
        // Backward input moves at half speed. Pitch tilts forward motion into vertical motion: at
        // pitch 30° with forward 1, y = -0.5 and z ≈ 0.866, so looking down descends. Jump adds
        // 0.5 upward.
        double forward = control.forward() >= 0 ? control.forward() : control.forward() * 0.5;
        double pitch = Math.toRadians(control.pitch());
        return new Vec3(control.strafe(), -Math.sin(pitch) * forward + (control.jump() ? 0.5 : 0), Math.cos(pitch) * forward);
    }

    @Override
    protected void tickRidden(Player player, Vec3 input) {
        if (level().isClientSide || tickCount - lastControlTick > 10) {
            return;
        }
        // Turns 8% of the remaining yaw gap each tick: a 100° gap gives an 8° turn, so turning
        // eases in. Pitch is always held at 0.
        setYRot(getYRot() + Mth.wrapDegrees(control.yaw() - getYRot()) * 0.08F);
        yBodyRot = getYRot();
        yHeadRot = getYRot();
        setXRot(0);
    }

    @Override
    public void travel(Vec3 input) {
        // Only the server moves the ghast; see isControlledByLocalInstance.
        if (level().isClientSide) {
            return;
        }
        Vec3 desired = Vec3.ZERO;
        if (!staysStill() && !isNoAi()) {
            if (getControllingPassenger() != null) {
                // Input is normalised only when longer than 1, so partial input keeps its smaller
                // magnitude. It is then rotated from the ghast's yaw into world axes.
                Vec3 normalized = input.lengthSqr() > 1 ? input.normalize() : input;
                desired = normalized.yRot(-getYRot() * Mth.DEG_TO_RAD).scale(getAttributeValue(Attributes.FLYING_SPEED) * 3.9);
            } else if (flightGoal != null) {
                Vec3 toward = flightGoal.subtract(position());
                // Speed is capped by min(distance * 0.15, limit). The limit is 0.12 for babies,
                // 0.24 for panicking babies and 0.09 for adults. For example, an adult 0.4 blocks
                // from its goal gets 0.06, so it slows on arrival. A goal at the current position
                // normalises to zero and gives no push.
                desired = toward.normalize().scale(Math.min(toward.length() * 0.15,
                        isBaby() ? (isPanicking() ? 0.24 : 0.12) : 0.09));
                // The ghast faces its goal only when the goal is more than about 0.14 blocks away
                // horizontally, which avoids spinning on the spot.
                if (toward.horizontalDistanceSqr() > 0.02) {
                    setYRot((float)(Mth.atan2(-toward.x, toward.z) * Mth.RAD_TO_DEG));
                    yBodyRot = getYRot();
                    yHeadRot = getYRot();
                }
            }
        }
        // Blends 20% toward the desired velocity each tick; this equals keeping 0.8 of the old
        // velocity plus 0.2 of the desired one.
        Vec3 velocity = staysStill() ? Vec3.ZERO : getDeltaMovement().lerp(desired, 0.2);
        double airDrag = Bounciness.airDragValue(this);
        double friction = Bounciness.frictionValue(this);
        // When a Bounciness drag or friction value differs from 1, the fixed 0.8 is replaced by a
        // computed retained fraction. On the ground it is further scaled by the floor's friction
        // ratio and capped at 1. The 1e-6 floor avoids a division by zero.
        if (!staysStill() && (airDrag != 1 || onGround() && friction != 1)) {
            double retained = Bounciness.retention(0.8, airDrag);
            if (onGround() && friction != 1) {
                BlockPos ground = getBlockPosBelowThatAffectsMyMovement();
                float floor = level().getBlockState(ground).getFriction(level(), ground, this);
                retained = Math.min(1, retained * Bounciness.retention(floor, friction) / Math.max(floor, 1.0E-6));
            }
            velocity = getDeltaMovement().scale(retained).add(desired.scale(0.2));
        }
        setDeltaMovement(velocity);
        move(MoverType.SELF, velocity);
        if (horizontalCollision) {
            // Dropping the goal after hitting a wall makes the next AI step choose a new one.
            flightGoal = null;
        }
        calculateEntityAnimation(true);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Home resets once the ghast is farther away than the radius plus 16, for example 48
        // blocks for a harnessed adult.
        if (home == null || position().distanceTo(Vec3.atCenterOf(home)) > roamingRadius() + 16) {
            setHome(blockPosition());
        }
        if (getControllingPassenger() != null || staysStill() || isNoAi()) {
            flightGoal = null;
            return;
        }
        if (isPanicking()) {
            // A panic goal is picked again when there is none, when it is within 1 block, or every
            // 20 ticks.
            if (flightGoal == null || distanceToSqr(flightGoal) < 1 || tickCount % 20 == 0) {
                flightGoal = selectPanicGoal();
            }
            return;
        }
        if (isLeashed() && getLeashHolder() != null) {
            // Aims 2 blocks above the leash holder.
            flightGoal = getLeashHolder().position().add(0, 2, 0);
            return;
        }
        if (descending) {
            // Sinks 3 blocks at a time while the space 2 blocks below is free. At the first
            // blocked check, descending ends for good.
            if (level().noCollision(getBoundingBox().move(0, -2, 0))) {
                flightGoal = position().add(0, -3, 0);
                return;
            }
            descending = false;
        }
        Player friend = level().getNearestPlayer(this, 16);
        // Only the nearest player within 16 blocks is considered. Babies follow any non-spectator;
        // adults follow only someone holding food, or a harness while they have none.
        if (friend != null && !friend.isSpectator() && (isBaby() || tempting(friend.getMainHandItem()) || tempting(friend.getOffhandItem()))) {
            // Beyond 3 blocks for babies or 6 for adults it flies to the player, aiming 1 or 3
            // blocks above; closer than that, it hovers in place.
            flightGoal = distanceToSqr(friend) > (isBaby() ? 9 : 36) ? friend.position().add(0, isBaby() ? 1 : 3, 0) : position();
            return;
        }
        if (isBaby()) {
            LivingEntity adult = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(16),
                    e -> e != this && !e.isBaby() && e.isAlive() && e.getType().is(FOLLOWABLE)).stream()
                    .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
            if (adult != null) {
                // Flies to the nearest followable living adult in range, or hovers once within 3
                // blocks of it.
                flightGoal = distanceToSqr(adult) > 9 ? adult.position().add(0, 1, 0) : position();
                return;
            }
        }
        // A new roaming goal is picked when there is none, when within about 1.41 blocks of it, or
        // every 120 ticks.
        if (flightGoal == null || distanceToSqr(flightGoal) < 2 || tickCount % 120 == 0) {
            flightGoal = selectRoamingGoal();
        }
    }

    private boolean canFlyTo(Vec3 candidate) {
        BlockPos pos = BlockPos.containing(candidate);
        // The whole bounding box is tested at the candidate: its bottom must be at least 1 above
        // the minimum build height, its top below the maximum, its chunk loaded and the space free
        // of collision.
        return candidate.y >= level().getMinBuildHeight() + 1 && candidate.y + getBbHeight() < level().getMaxBuildHeight()
                && level().hasChunkAt(pos) && level().noCollision(this, getBoundingBox().move(candidate.subtract(position())));
    }

    private Vec3 selectPanicGoal() {
        if (isOnFire()) {
            BlockPos water = null;
            // A burning ghast searches an 11×3×11 box for the nearest water it can fly into.
            for (BlockPos pos : BlockPos.betweenClosed(blockPosition().offset(-5, -1, -5), blockPosition().offset(5, 1, 5))) {
                if (level().getFluidState(pos).is(FluidTags.WATER) && canFlyTo(Vec3.atCenterOf(pos))
                        && (water == null || pos.distSqr(blockPosition()) < water.distSqr(blockPosition()))) {
                    // betweenClosed hands out a reused mutable position, so the best one must be
                    // copied.
                    water = pos.immutable();
                }
            }
            if (water != null) {
                return Vec3.atCenterOf(water);
            }
        }
        // Otherwise it makes up to 16 random tries within ±5 horizontally and ±4 vertically, each
        // at least 1 block away; if none fits, it stays put.
        for (int i = 0; i < 16; i++) {
            Vec3 candidate = position().add(random.nextInt(11) - 5, random.nextInt(9) - 4, random.nextInt(11) - 5);
            if (distanceToSqr(candidate) > 1 && canFlyTo(candidate)) {
                return candidate;
            }
        }
        return position();
    }

    public boolean hasNearbyBlocks(BlockPos origin) {
        // origin must be air; then it scans 15 blocks along each of the six directions, up to 90
        // checks, skipping unloaded chunks.
        if (!level().getBlockState(origin).isAir()) {
            return false;
        }
        for (Direction direction : Direction.values()) {
            for (int distance = 1; distance < 16; distance++) {
                BlockPos pos = origin.relative(direction, distance);
                if (level().hasChunkAt(pos) && !level().getBlockState(pos).isAir()) {
                    return true;
                }
            }
        }
        return false;
    }

    public Vec3 selectRoamingGoal() {
        Vec3 fallback = position();
        // Makes up to 64 tries inside a ±16 cube. A valid try must lie within roamingRadius of
        // home's centre and be flyable. Each valid try becomes the fallback, and it is returned at
        // once for babies, or for adults when some block lies within 15 blocks on an axis.
        for (int attempt = 0; attempt < 64; attempt++) {
            Vec3 candidate = position().add((random.nextFloat() * 2 - 1) * 16, (random.nextFloat() * 2 - 1) * 16,
                    (random.nextFloat() * 2 - 1) * 16);
            if (candidate.distanceToSqr(Vec3.atCenterOf(home())) > roamingRadius() * roamingRadius() || !canFlyTo(candidate)) {
                continue;
            }
            fallback = candidate;
            if (isBaby() || hasNearbyBlocks(BlockPos.containing(candidate))) {
                return candidate;
            }
        }
        BlockPos pos = BlockPos.containing(fallback);
        int surface = level().getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
        if (surface > level().getMinBuildHeight() && surface < fallback.y) {
            // When the fallback is above the terrain surface, it is mirrored below the ghast's
            // height. For example, at y 100 a fallback at y 110 becomes y 90. A fallback already
            // below the ghast keeps its height.
            Vec3 lower = new Vec3(fallback.x, getY() - Math.abs(getY() - fallback.y), fallback.z);
            if (canFlyTo(lower)) {
                return lower;
            }
        }
        return fallback;
    }

    private boolean tempting(ItemStack stack) {
        // A harness tempts only a ghast that has none.
        return isFood(stack) || (!hasHarness() && stack.getItem() instanceof HarnessItem);
    }

    private int roamingRadius() {
        // Leashed: 10. Baby or harnessed: 32. Otherwise: 64.
        return isLeashed() ? 10 : (isBaby() || hasHarness() ? 32 : 64);
    }

    @Override
    public void tick() {
        // This server work runs before super.tick so the movement in that call sees the current
        // STILL flag.
        if (!level().isClientSide) {
            if (level().getGameTime() - lastTowingTick > 5L) {
                setTowing(false);
            }
            if (stillTicks > 0) {
                stillTicks--;
            }
            // Players standing on top keep it still and snap its facing to a quarter turn.
            AABB roof = new AABB(getBoundingBox().minX, getBoundingBox().maxY - 0.08, getBoundingBox().minZ,
                    getBoundingBox().maxX, getBoundingBox().maxY + 0.5, getBoundingBox().maxZ);
            // Counts non-spectator players who are not riding with it and whose feet are within
            // 0.1 of its top; a baby's roof is ignored.
            boolean onRoof = !isBaby() && !level().getEntitiesOfClass(Player.class, roof, player ->
                    !player.isSpectator() && !player.isPassengerOfSameVehicle(this)
                            && player.getY() >= getBoundingBox().maxY - 0.1).isEmpty();
            if (onRoof) {
                stillTicks = 10;
                // Snaps yaw to the nearest quarter turn: 130 becomes 90, and -50 becomes -90.
                setYRot(Math.round(getYRot() / 90) * 90);
                yBodyRot = getYRot();
                yHeadRot = getYRot();
            }
            // Reads as (countdown running and no controller) or onRoof, so a player on the roof
            // holds it still even while ridden.
            entityData.set(STILL, stillTicks > 0 && getControllingPassenger() == null || onRoof);
            // Heals faster in rain, snow or near the cloud layer.
            boolean wet = level().isRainingAt(blockPosition()) || level().isRaining() && level().canSeeSky(blockPosition())
                    && level().getBiome(blockPosition()).value().coldEnoughToSnow(blockPosition());
            // Cloud layer: overworld only, with the top of the box at 192 or above and the feet at
            // 196 or below.
            boolean clouds = level().dimension() == Level.OVERWORLD && getBoundingBox().maxY >= 192 && getY() <= 196;
            // Heals 1 point every 20 ticks when wet or in the clouds, otherwise every 600 ticks.
            if (tickCount % (wet || clouds ? 20 : 600) == 0 && isAlive()) {
                heal(1);
            }
        }
        super.tick();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saving home() writes the current block when home is unset.
        tag.put("Home", NbtUtils.writeBlockPos(home()));
        tag.putBoolean("Descending", descending);
        tag.putInt("still_timeout", stillTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing Home falls back to the current block.
        home = NbtUtils.readBlockPos(tag, "Home").orElse(blockPosition());
        descending = tag.getBoolean("Descending");
        // The saved countdown is clamped to 0..200 and then raised to at least 60, so a loaded
        // ghast hovers still for 60 to 200 ticks. control is not saved, so it is reset to neutral.
        stillTicks = Math.max(60, Mth.clamp(tag.getInt("still_timeout"), 0, 200));
        resetControl();
    }
}
