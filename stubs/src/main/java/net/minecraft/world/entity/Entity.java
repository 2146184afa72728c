// Stand-in for Minecraft's Entity (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final int id = COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot, xRot;
    public float yRotO, xRotO, fallDistance;
    private float moveDist, nextStep = 1;
    public double xo, yo, zo;
    public int tickCount;
    public boolean hasImpulse, hurtMarked, horizontalCollision, verticalCollision, isInPowderSnow, noPhysics;
    private boolean onGround, noGravity, silent, invisible, shiftKeyDown;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks, ticksFrozen, portalCooldown, airSupply = 300;
    private Component customName;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public RandomSource getRandom() { return random; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public int getId() { return id; }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}

    public Vec3 position() { return position; }
    public Vec3 getPosition(float partialTick) { return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ())); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double fraction) { return position.y + getBbHeight() * fraction; }
    public double getEyeY() { return position.y + dimensions.eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    /**
     * Ignores partialTick, unlike the game, which blends the eye position from the previous tick's
     * coordinates.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public BlockPos blockPosition() { return blockPosition; }
    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockY() { return blockPosition.getY(); }
    public int getBlockZ() { return blockPosition.getZ(); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition); }
    public BlockPos getOnPos() { return BlockPos.containing(getX(), getY() - 0.2, getZ()); }
    public BlockPos getOnPosLegacy() { return getOnPos(); }
    public BlockPos getBlockPosBelowThatAffectsMyMovement() { return BlockPos.containing(getX(), bb.minY - 0.5000001, getZ()); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
        // The game's setPos leaves xo, yo and zo alone; here they follow the position until the
        // first tick.
        if (tickCount == 0) { xo = x; yo = y; zo = z; }
    }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        xo = x; yo = y; zo = z;
    }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    /** Moves by what survives collision with the blocks' collision boxes; a blocked axis loses its velocity. */
    public void move(MoverType type, Vec3 movement) {
        // Unlike the game, the collision here takes in no entity boxes, no world border and no
        // step-up height.
        if (noPhysics) { setPos(position.add(movement)); return; }
        Vec3 allowed = collide(movement);
        setPos(position.add(allowed));
        boolean xBlocked = !Mth.equal(movement.x, allowed.x), zBlocked = !Mth.equal(movement.z, allowed.z);
        horizontalCollision = xBlocked || zBlocked;
        verticalCollision = movement.y != allowed.y;
        onGround = verticalCollision && movement.y < 0.0;
        BlockPos on = getOnPosLegacy();
        BlockState below = level.getBlockState(on);
        checkFallDamage(allowed.y, onGround, below, on);
        deltaMovement = new Vec3(xBlocked ? 0 : deltaMovement.x, deltaMovement.y, zBlocked ? 0 : deltaMovement.z);
        // As in the game, the block landed on (or any block, for a head bump) decides the vertical speed after the hit.
        if (verticalCollision) below.getBlock().updateEntityAfterFallOn(level, this);
        if (onGround) below.getBlock().stepOn(level, on, below, this);
        // As in the game, a step (in water a swim) sound over a block that is not air each time the walk, counted at 0.6 a block, passes a whole number.
        if (!isPassenger() && (moveDist += (float) allowed.horizontalDistance() * 0.6F) > nextStep && !below.isAir()) {
            nextStep = (int) moveDist + 1;
            if (isInWater()) playSound(getSwimSound(), Math.min(1, (float) deltaMovement.length() * 0.35F), 1 + (random.nextFloat() - random.nextFloat()) * 0.4F);
            else playStepSound(on, below);
        }
        AABB inside = bb.deflate(1.0E-7);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(inside.minX, inside.minY, inside.minZ), BlockPos.containing(inside.maxX, inside.maxY, inside.maxZ)))
            level.getBlockState(pos).entityInside(level, pos, this);
    }
    /** Clips the movement axis by axis (y, x, z) against every block collision box near the path. */
    private Vec3 collide(Vec3 movement) {
        AABB box = bb, path = bb.expandTowards(movement);
        List<AABB> walls = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(path.minX, path.minY, path.minZ), BlockPos.containing(path.maxX, path.maxY, path.maxZ)))
            level.getBlockState(pos).getCollisionShape(level, pos).toAabbs().forEach(wall -> walls.add(wall.move(pos)));
        double[] moved = {movement.x, movement.y, movement.z};
        // Always y, then x, then z; the game clips z before x when the z movement is larger in
        // size.
        for (int axis : new int[] {1, 0, 2}) {
            for (AABB wall : walls) moved[axis] = clip(axis, box, wall, moved[axis]);
            box = box.move(axis == 0 ? moved[0] : 0, axis == 1 ? moved[1] : 0, axis == 2 ? moved[2] : 0);
        }
        return new Vec3(moved[0], moved[1], moved[2]);
    }
    private static double clip(int axis, AABB box, AABB wall, double move) {
        double[] b = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ}, w = {wall.minX, wall.minY, wall.minZ, wall.maxX, wall.maxY, wall.maxZ};
        for (int other = 0; other < 3; other++) if (other != axis && (b[other + 3] <= w[other] + 1.0E-7 || b[other] >= w[other + 3] - 1.0E-7)) return move;
        if (move > 0 && b[axis + 3] <= w[axis] + 1.0E-7) return Math.min(move, w[axis] - b[axis + 3]);
        if (move < 0 && b[axis] >= w[axis + 3] - 1.0E-7) return Math.max(move, w[axis + 3] - b[axis]);
        return move;
    }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); hasImpulse = true; }
    public void push(Entity other) {
        double dx = other.getX() - getX(), dz = other.getZ() - getZ(), max = Mth.absMax(dx, dz);
        if (isPassengerOfSameVehicle(other) || max < 0.01) return;
        double len = Math.sqrt(max), f = Math.min(1, 1 / len) * 0.05 / len;
        if (!isVehicle() && isPushable()) push(-dx * f, 0, -dz * f);
        if (!other.isVehicle() && other.isPushable()) other.push(dx * f, 0, dz * f);
    }
    public void moveRelative(float amount, Vec3 input) {
        if (input.lengthSqr() < 1.0E-7) return;
        Vec3 v = (input.lengthSqr() > 1 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(yRot * Mth.DEG_TO_RAD), cos = Mth.cos(yRot * Mth.DEG_TO_RAD);
        deltaMovement = deltaMovement.add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin);
    }
    public boolean onGround() { return onGround; }
    public double getGravity() { return noGravity ? 0 : getDefaultGravity(); }
    protected double getDefaultGravity() { return 0; }
    public void resetFallDistance() { fallDistance = 0; }
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0) state.getBlock().fallOn(level, state, pos, this, fallDistance);
            resetFallDistance();
        } else if (y < 0) fallDistance -= (float) y;
    }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }
    /**
     * The game stores the multiplier and, on the next move, scales that move by it and then zeroes
     * the velocity; this stub scales the current velocity once.
     */
    public void makeStuckInBlock(BlockState state, Vec3 speed) { resetFallDistance(); deltaMovement = deltaMovement.multiply(speed); }
    public boolean isSuppressingBounce() { return shiftKeyDown; }
    public boolean isPushedByFluid() { return true; }
    public void markHurt() { hurtMarked = true; }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getYHeadRot() { return 0; }
    /**
     * The game's Entity ignores this call; here it overwrites yRot.
     */
    public void setYBodyRot(float rot) { yRot = rot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    /**
     * partialTick is ignored here; the game interpolates the rotation.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float x = xRot * Mth.DEG_TO_RAD, y = -yRot * Mth.DEG_TO_RAD, cx = Mth.cos(x);
        return new Vec3(Mth.sin(y) * cx, -Mth.sin(x), Mth.cos(y) * cx);
    }
    public static double getViewScale() { return 1; }

    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB box) { bb = box; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public void refreshDimensions() { dimensions = getDimensions(pose); bb = dimensions.makeBoundingBox(getX(), getY(), getZ()); }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) { return new Vec3(0, dimensions.height() * scale, 0); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public void tick() { baseTick(); }
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ(); xRotO = xRot; yRotO = yRot;
        isInPowderSnow = false;
        if (isInWater()) resetFallDistance();
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0) remainingFireTicks--;
        // The game also deals lava and burning damage; this stub only raises the fire timer in
        // lava and counts it down.
        if (isInLava()) remainingFireTicks = Math.max(remainingFireTicks, 300);
        tickCount++;
    }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) {
        // The game leaves its vehicle only when the reason destroys and always detaches
        // passengers; this stub does the reverse, and it also tells no level callback about the
        // removal.
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) ejectPassengers();
        stopRiding();
    }
    /**
     * The game also refuses to save a vehicle that carries exactly one player; that check is
     * absent here.
     */
    public boolean shouldBeSaved() { return (removalReason == null || removalReason.shouldSave()) && !isPassenger(); }
    public boolean isAlwaysTicking() { return false; }
    public int getDimensionChangingDelay() { return 300; }
    public boolean canUsePortal(boolean allowPassengers) { return (allowPassengers || !isPassenger()) && isAlive(); }
    public void setPortalCooldown() { portalCooldown = getDimensionChangingDelay(); }
    public void setPortalCooldown(int ticks) { portalCooldown = ticks; }
    public boolean isOnPortalCooldown() { return portalCooldown > 0; }
    public int getPortalCooldown() { return portalCooldown; }
    @Nullable public Entity changeDimension(DimensionTransition transition) {
        ServerLevel target = transition.newLevel();
        if (isRemoved()) return null;
        Entity moved = this;
        if (target != level && !(this instanceof Player)) {
            moved = type.create(target);
            if (moved == null) return null;
            moved.load(saveWithoutId(new CompoundTag()));
            remove(RemovalReason.CHANGED_DIMENSION);
        }
        moved.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        moved.deltaMovement = transition.speed();
        if (moved.level != target || moved != this) target.addFreshEntity(moved);
        moved.setPortalCooldown();
        transition.postDimensionTransition().onTransition(moved);
        return moved;
    }

    public boolean hurt(DamageSource source, float amount) { if (!isInvulnerableTo(source)) markHurt(); return false; }
    /**
     * The game also counts the invulnerable flag and fire or fall immunity here; in this stub only
     * removal protects.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public ItemStack getPickResult() { return ItemStack.EMPTY; }
    public boolean canBeCollidedWith() { return false; }
    public boolean canCollideWith(Entity other) { return other.canBeCollidedWith() && !isPassengerOfSameVehicle(other); }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public void playerTouch(Player player) {}
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        if (++remainingFireTicks == 0) igniteForSeconds(8);
        hurt(damageSources().lightningBolt(), 5);
    }
    public PushReaction getPistonPushReaction() { return PushReaction.NORMAL; }
    public boolean isControlledByLocalInstance() { return !level.isClientSide; }
    public boolean isSpectator() { return false; }
    public boolean mayInteract(Level level, BlockPos pos) { return true; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public void handleEntityEvent(byte id) {}

    /**
     * Checks only the fluid at the block position; the game uses water found over the whole
     * bounding box while it updates fluid heights.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition).is(FluidTags.WATER); }
    /** Lava in any cell of the box (less 0.001 a side) that reaches up to the box's bottom. */
    public boolean isInLava() {
        AABB box = bb.deflate(0.001);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ)))
            if (level.getFluidState(pos).is(FluidTags.LAVA) && pos.getY() + level.getFluidState(pos).getHeight(level, pos) >= box.minY) return true;
        return false;
    }
    public boolean isInWaterOrRain() { return isInWater() || level.isRainingAt(blockPosition); }
    /**
     * Bubble columns do not count here, unlike the game.
     */
    public boolean isInWaterOrBubble() { return isInWater(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }
    public boolean isUnderWater() { return level.getFluidState(BlockPos.containing(getEyePosition())).is(FluidTags.WATER); }
    protected SoundEvent getSwimSound() { return SoundEvents.GENERIC_SWIM; }
    protected void playStepSound(BlockPos pos, BlockState state) {}
    public double getFluidHeight(TagKey<Fluid> fluid) {
        BlockPos pos = blockPosition;
        if (!level.getFluidState(pos).is(fluid)) return 0;
        while (level.getFluidState(pos.above()).is(fluid)) pos = pos.above();
        return pos.getY() + level.getFluidState(pos).getHeight(level, pos) - getY();
    }
    public boolean isOnFire() { return remainingFireTicks > 0 && !fireImmune(); }
    public boolean fireImmune() { return type.fireImmune(); }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { igniteForTicks(Mth.floor(seconds * 20)); }
    public void igniteForTicks(int ticks) { remainingFireTicks = Math.max(remainingFireTicks, ticks); }
    public boolean canFreeze() { return true; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    public int getTicksRequiredToFreeze() { return 140; }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public boolean isInvisible() { return invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isCrouching() { return pose == Pose.CROUCHING; }
    public boolean isDiscrete() { return shiftKeyDown; }

    @Nullable public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    @Nullable public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public String getScoreboardName() { return getStringUUID(); }
    public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam() == other.getTeam(); }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }
    public void playSound(SoundEvent sound) { playSound(sound, 1, 1); }
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity cause) { level.gameEvent(cause, event, position); }
    public void gameEvent(Holder<GameEvent> event) { gameEvent(event, this); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    @Nullable public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    @Nullable public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    @Nullable public LivingEntity getControllingPassenger() { return null; }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
    public boolean hasIndirectPassenger(Entity entity) {
        return passengers.stream().anyMatch(p -> p == entity || p.hasIndirectPassenger(entity));
    }
    public boolean isPassengerOfSameVehicle(Entity other) { return getRootVehicle() == other.getRootVehicle(); }
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this || hasIndirectPassenger(vehicle)) return false;
        if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) return false;
        stopRiding();
        pose = Pose.STANDING;
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }
    public void stopRiding() {
        Entity old = vehicle;
        vehicle = null;
        if (old != null) old.removePassenger(this);
    }
    public void rideTick() { setDeltaMovement(Vec3.ZERO); tick(); if (vehicle != null) vehicle.positionRider(this); }
    public void ejectPassengers() { List.copyOf(passengers).forEach(Entity::stopRiding); }
    protected boolean canRide(Entity vehicle) { return !shiftKeyDown; }
    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }
    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction move) {
        Vec3 at = position.add(getPassengerAttachmentPoint(passenger, dimensions, 1));
        move.accept(passenger, at.x, at.y, at.z);
    }
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(getX(), bb.maxY, getZ()); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    public CompoundTag saveWithoutId(CompoundTag tag) {
        double[] values = {getX(), getY(), getZ(), deltaMovement.x, deltaMovement.y, deltaMovement.z};
        // The game stores position, motion and rotation as list tags under Pos, Motion and
        // Rotation, not as these flat keys or Yaw and Pitch.
        for (int i = 0; i < 6; i++) tag.putDouble(SAVE_KEYS[i], values[i]);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("NoGravity", noGravity);
        tag.putBoolean("Silent", silent);
        tag.putUUID("UUID", uuid);
        // Stored as plain text; the game writes the name as JSON text, so any styling is lost
        // here.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag attachments = serializeAttachments(registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        addAdditionalSaveData(tag);
        return tag;
    }
    private static final String[] SAVE_KEYS = {"PosX", "PosY", "PosZ", "MotionX", "MotionY", "MotionZ"};
    /**
     * Always true here; the game returns false and writes nothing for a passenger, or for an
     * entity removed for a reason that does not save.
     */
    public boolean save(CompoundTag tag) {
        tag.putString("id", type.toString());
        saveWithoutId(tag);
        return true;
    }
    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        onGround = tag.getBoolean("OnGround");
        noGravity = tag.getBoolean("NoGravity");
        silent = tag.getBoolean("Silent");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        if (tag.contains("neoforge:attachments")) deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }
    @Override public String toString() { return getClass().getSimpleName() + "[" + position + "]"; }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }
}
