/*
 * A tameable, rideable water mob, with a zombie variant of the same class picked by entity type. A
 * synced DASH counter is shared by rider jumps and the AI dash goal: it blocks new jumps until it
 * counts back to zero, and its first few ticks count as dashing. A one-slot saddle container
 * drives the synced SADDLED flag through a listener. A brain memory holds the pufferfish-hunting
 * cooldown, which the AI step counts down. The server-side tick handles drying out, sun burning,
 * roaming limits and rider breath. `mobInteract` tries its cases in a fixed priority order.
 */
package dev.velvodex.futurebackport.mayhem;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

public class Nautilus extends TamableAnimal implements Saddleable, PlayerRideableJumping, HasCustomInventoryScreen {
    /**
     * Written only by the saddle container's listener, so it always mirrors whether slot 0 holds
     * an item and clients can read it.
     */
    private static final EntityDataAccessor<Boolean> SADDLED = SynchedEntityData.defineId(Nautilus.class, EntityDataSerializers.BOOLEAN);
    /**
     * Set from save data and, for zombies, from the spawn biome.
     */
    private static final EntityDataAccessor<Boolean> CORAL = SynchedEntityData.defineId(Nautilus.class, EntityDataSerializers.BOOLEAN);
    // Ticks left on the current dash; also serves as the jump cooldown.
    private static final EntityDataAccessor<Integer> DASH = SynchedEntityData.defineId(Nautilus.class, EntityDataSerializers.INT);
    /**
     * Slot 0 holds the saddle. `setItem` fires the listener, but `removeItemNoUpdate` does not, so
     * callers that use it follow with `setChanged`.
     */
    private final SimpleContainer saddle = new SimpleContainer(1);
    // Ticks the nautilus can stay out of water before it starts drying out.
    private int landAir = 300;
    /**
     * Fixed on the first player interaction and never cleared afterwards; while tame it bounds
     * where the mob may roam.
     */
    @Nullable
    private BlockPos home;

    public Nautilus(EntityType<? extends Nautilus> type, Level level) {
        super(type, level);
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.011F, 0.02F, false);
        // A chance above 1 means the body armor drop on death is not left to chance.
        this.setDropChance(EquipmentSlot.BODY, 2F);
        // Any change to the saddle container recomputes SADDLED, so saving, loading, shearing and
        // death drops all stay in sync through this one path.
        this.saddle.addListener(container -> this.entityData.set(SADDLED, !container.getItem(0).isEmpty()));
        // Zombies get no hunting cooldown, since their targeting predicate already rejects
        // pufferfish.
        if (!this.zombie()) {
            this.resetHuntingCooldown();
        }
    }

    /**
     * The variants differ only in movement speed: zombies get 1.1, the rest 1.0.
     */
    public static AttributeSupplier.Builder attributes(boolean zombie) {
        return createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15D)
                .add(Attributes.MOVEMENT_SPEED, zombie ? 1.1D : 1D)
                .add(Attributes.ATTACK_DAMAGE, 3D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.3D)
                .add(Attributes.FOLLOW_RANGE, 16D);
    }

    public boolean zombie() {
        return this.getType() == MayhemContent.ZOMBIE_NAUTILUS.get();
    }

    public boolean coral() {
        return this.entityData.get(CORAL);
    }

    public void setCoral(boolean coral) {
        this.entityData.set(CORAL, coral);
    }

    public boolean isDashing() {
        // DASH starts at 40 and drops by one per tick, so this is true only for the first few
        // ticks after a dash starts (values 36 to 40).
        return this.entityData.get(DASH) > 35;
    }

    public SimpleContainer saddleInventory() {
        return this.saddle;
    }

    @Override
    protected Brain.Provider<Nautilus> brainProvider() {
        // The brain has this one memory type and no sensors; it serves only as storage for the
        // hunting cooldown.
        return Brain.provider(List.of(MayhemContent.ATTACK_TARGET_COOLDOWN.get()), List.of());
    }

    public int attackTargetCooldown() {
        return this.getBrain().getMemory(MayhemContent.ATTACK_TARGET_COOLDOWN.get()).orElse(0);
    }

    private void resetHuntingCooldown() {
        // `nextInt(1201)` yields 0 to 1200, so the cooldown is 2400 to 3600 ticks inclusive.
        this.getBrain().setMemory(MayhemContent.ATTACK_TARGET_COOLDOWN.get(), 2400 + this.random.nextInt(1201));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Counts down one per AI step and stops at 0; at 0 the pufferfish target goal may fire
        // again.
        int remaining = this.attackTargetCooldown();
        if (remaining > 0) {
            this.getBrain().setMemory(MayhemContent.ATTACK_TARGET_COOLDOWN.get(), remaining - 1);
        }
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // Restarts the cooldown only when a pufferfish becomes a new target, so re-setting the
        // same target every tick does not keep pushing it back.
        if (target instanceof Pufferfish && target != this.getTarget() && !this.zombie()) {
            this.resetHuntingCooldown();
        }
        super.setTarget(target);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SADDLED, false);
        builder.define(CORAL, false);
        builder.define(DASH, 0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    protected void registerGoals() {
        // Priority 0 with the MOVE and LOOK flags, so while a target exists the dash goal takes
        // over from tempting, following and wandering.
        this.goalSelector.addGoal(0, this.new NautilusDashGoal());
        this.goalSelector.addGoal(2, new BreedGoal(this, 1D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1D, stack -> stack.is(MayhemContent.NAUTILUS_FOOD), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1D));
        this.goalSelector.addGoal(6, new RandomSwimmingGoal(this, 1D, 40));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6F));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Scans for pufferfish about once per 200 ticks and requires sight but not reachability.
        // Zombies and any active cooldown block the target.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Pufferfish.class, 200, true, false, target -> !this.zombie() && this.attackTargetCooldown() == 0));
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        // Adds the body slot so armor can be worn.
        return slot == EquipmentSlot.BODY || super.canUseSlot(slot);
    }

    @Override
    public boolean isBodyArmorItem(ItemStack stack) {
        return stack.getItem() instanceof NautilusArmorItem;
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader reader) {
        // Checks only entity collisions and skips the default no-liquid test, so spawning inside
        // water is allowed.
        return reader.isUnobstructed(this);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return !this.zombie() && stack.is(MayhemContent.NAUTILUS_FOOD);
    }

    @Override
    public boolean canMate(Animal other) {
        // Both partners must be non-zombie nautiluses.
        return !this.zombie() && other instanceof Nautilus n && !n.zombie() && super.canMate(other);
    }

    @Override
    public Nautilus getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Zombies produce no offspring.
        return this.zombie() ? null : MayhemContent.NAUTILUS.get().create(level);
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Despawns at any distance until persistence is set, which the first player interaction
        // does.
        return !this.isPersistenceRequired();
    }

    @Override
    public boolean canBeLeashed() {
        return !this.hasMobRider();
    }

    private boolean hasMobRider() {
        return this.getFirstPassenger() instanceof Mob;
    }

    @Override
    protected boolean canAddPassenger(Entity rider) {
        // Only adults carry riders, and only one at a time.
        return !this.isBaby() && this.getPassengers().isEmpty();
    }

    @Override
    public @Nullable LivingEntity getControllingPassenger() {
        // Without a saddle nothing steers, even with a rider aboard.
        return this.isSaddled() && this.getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity rider, EntityDimensions dimensions, float scale) {
        return new Vec3(0D, 1.1375F * scale, 0D);
    }

    @Override
    protected Vec3 getRiddenInput(Player rider, Vec3 input) {
        // Backward input is halved.
        float forward = rider.zza < 0F ? rider.zza * 0.5F : rider.zza;
        float pitch = rider.getXRot() * Mth.DEG_TO_RAD;
        // Splits forward input by the rider's pitch. For example, looking 30° down with forward 1
        // gives y = -0.5 and z ≈ 0.87, so looking down dives.
        return new Vec3(rider.xxa, -Mth.sin(pitch) * forward, Mth.cos(pitch) * forward);
    }

    @Override
    protected void tickRidden(Player rider, Vec3 input) {
        this.setYRot(rider.getYRot());
        // Pitch follows the rider at half strength; body and head yaw match the rider exactly.
        this.setXRot(rider.getXRot() * 0.5F);
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();
    }

    @Override
    protected float getRiddenSpeed(Player rider) {
        // For example, base speed 1.0 gives 0.0325 in water and 0.02 on land, and a zombie at 1.1
        // gets about 0.0358 in water.
        return (float)this.getAttributeValue(Attributes.MOVEMENT_SPEED) * (this.isInWater() ? 0.0325F : 0.02F);
    }

    @Override
    public void travel(Vec3 input) {
        // Where this side drives the motion, water movement has no gravity and only 0.9 damping
        // per tick; elsewhere the default physics apply.
        if (this.isInWater() && this.isControlledByLocalInstance()) {
            this.moveRelative(this.getSpeed(), input);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
            this.calculateEntityAnimation(false);
        } else {
            super.travel(input);
        }
    }

    @Override
    public boolean isSaddleable() {
        // Only living, tame adults accept a saddle.
        return this.isAlive() && this.isTame() && !this.isBaby();
    }

    @Override
    public boolean isSaddled() {
        return this.entityData.get(SADDLED);
    }

    @Override
    public void equipSaddle(ItemStack stack, @Nullable SoundSource source) {
        // Stores a single-item copy; shrinking the caller's stack is left to the caller. A null
        // source equips it silently.
        this.saddle.setItem(0, stack.copyWithCount(1));
        if (source != null) {
            this.level().playSound(null, this, MayhemSounds.get(this.isInWater() ? "item.nautilus_saddle_underwater_equip" : "item.nautilus_saddle_equip"), source, 0.5F, 1F);
        }
    }

    @Override
    public boolean canJump() {
        // DASH doubles as the cooldown, so the next dash is possible 40 ticks after the last.
        return this.isSaddled() && this.getJumpCooldown() == 0;
    }

    @Override
    public int getJumpCooldown() {
        return this.entityData.get(DASH);
    }

    @Override
    public void onPlayerJump(int strength) {
        // The client applies the dash at once for responsive motion; the server repeats it in
        // `handleStartJump` when the jump arrives.
        if (this.level().isClientSide) {
            this.dash(strength);
        }
    }

    @Override
    public void handleStartJump(int strength) {
        if (!this.level().isClientSide) {
            this.dash(strength);
        }
    }

    @Override
    public void handleStopJump() {

    }

    public boolean dash(int strength) {
        if (this.canJump() && this.getControllingPassenger() instanceof Player rider) {
            // Strength 90 or more gives full power 1.0, and below that it scales linearly, e.g. 0
            // gives 0.4 and 45 gives 0.6.
            float power = strength >= 90 ? 1F : 0.4F + 0.4F * Mth.clamp(strength, 0, 90) / 90F;
            // The impulse follows the rider's look direction. At full power and base speed it adds
            // 1.2 blocks per tick in water and 0.5 on land.
            this.setDeltaMovement(this.getDeltaMovement().add(rider.getLookAngle().scale(power * (this.isInWater() ? 1.2D : 0.5D) * this.getAttributeValue(Attributes.MOVEMENT_SPEED))));
            // Marks the dash as active and starts the cooldown in one synced value.
            this.entityData.set(DASH, 40);
            this.hasImpulse = true;
            this.playSound(this.sound("dash", true), 1F, 1F);
            return true;
        }
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Counts down on both sides; only the server plays the ready sound, and only on the tick
        // it reaches 0.
        if (this.entityData.get(DASH) > 0) {
            this.entityData.set(DASH, this.entityData.get(DASH) - 1);
            if (!this.level().isClientSide && this.entityData.get(DASH) == 0) {
                this.playSound(this.sound("dash_ready", true), 1F, 1F);
            }
        }
        if (this.level().isClientSide) {
            return;
        }
        if (!this.zombie()) {
            // Out of water, `landAir` falls from 300. The first damage comes after 320 ticks (at
            // -20), then it resets to 0, so further hits come every 20 ticks.
            if (this.isInWaterOrBubble()) {
                this.landAir = 300;
            } else if (--this.landAir <= -20) {
                this.landAir = 0;
                this.hurt(this.damageSources().dryOut(), 2F);
            }
        } else if (this.isSunBurnTick() && this.getBodyArmorItem().isEmpty()) {
            this.setRemainingFireTicks(160);
        }
        if (this.isTame() && this.home != null) {
            // The roaming radius around home is 16 when saddled and 32 otherwise.
            this.restrictTo(this.home, this.isSaddled() ? 16 : 32);
        }
        // The effect lasts 60 ticks and is renewed every 40, so riding players never lose it.
        if (this.tickCount % 40 == 0) {
            for (Entity rider : this.getPassengers()) {
                if (rider instanceof Player player) {
                    player.addEffect(new MobEffectInstance(MayhemContent.BREATH, 60, 0, false, false, true));
                }
            }
        }
        // A mob rider picks the target: the nautilus takes over the rider's living target and
        // swims to it at 1.2 speed.
        if (this.getFirstPassenger() instanceof Mob mob && (mob.getTarget() != null && mob.getTarget().isAlive())) {
            this.setTarget(mob.getTarget());
            this.getNavigation().moveTo(mob.getTarget(), 1.2D);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Mob-ridden nautiluses ignore players entirely.
        if (this.hasMobRider()) {
            return InteractionResult.PASS;
        }
        // Any player interaction makes the mob persistent and fixes its home at the current
        // position, if none is set.
        if (!this.level().isClientSide) {
            this.setPersistenceRequired();
            if (this.home == null) {
                this.home = this.blockPosition();
            }
        }
        // Each taming item has a 1-in-3 chance to tame. Entity events 7 and 6 trigger the standard
        // success and failure particles.
        if (!this.isTame() && stack.is(MayhemContent.NAUTILUS_TAMING)) {
            if (!this.level().isClientSide) {
                this.consumeFish(player, hand, stack);
                if (this.random.nextInt(3) == 0) {
                    this.tame(player);
                    this.navigation.stop();
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Healing takes priority over other uses of food, tame or not: each item heals 2 HP while
        // the mob is hurt.
        if (this.isFood(stack) && this.getHealth() < this.getMaxHealth()) {
            if (!this.level().isClientSide) {
                this.heal(2F);
                this.consumeFish(player, hand, stack);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Sneak-use on a tame nautilus opens its inventory instead of mounting.
        if (this.isTame() && player.isSecondaryUseActive()) {
            if (!this.level().isClientSide) {
                this.openCustomInventoryScreen(player);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Each use of shears removes body armor first, then the saddle, and costs the shears 1
        // durability.
        if (this.isTame() && stack.is(Items.SHEARS) && (!this.getBodyArmorItem().isEmpty() || this.isSaddled())) {
            if (!this.level().isClientSide) {
                if (!this.getBodyArmorItem().isEmpty()) {
                    this.spawnAtLocation(this.getBodyArmorItem());
                    this.setBodyArmorItem(ItemStack.EMPTY);
                } else {
                    this.spawnAtLocation(this.saddle.removeItemNoUpdate(0));
                }
                // Needed because `removeItemNoUpdate` fires no listener; without it SADDLED would
                // stay true.
                this.saddle.setChanged();
                stack.hurtAndBreak(1, player, this.getSlotForHand(hand));
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        // Lets the held item act first, e.g. `NautilusArmorItem` equips itself here.
        InteractionResult itemResult = stack.interactLivingEntity(player, this, hand);
        if (itemResult.consumesAction()) {
            return itemResult;
        }
        // Food reaches here only at full health, so super handles it, e.g. for breeding.
        if (!this.zombie() && this.isTame() && this.isFood(stack)) {
            return super.mobInteract(player, hand);
        }
        if (this.isTame() && this.isSaddled() && !this.isBaby() && !player.isSecondaryUseActive()) {
            if (!this.level().isClientSide) {
                player.startRiding(this);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return InteractionResult.PASS;
    }

    /**
     * Bucket foods are swapped for a water bucket; other foods lose one item.
     */
    private void consumeFish(Player player, InteractionHand hand, ItemStack stack) {
        this.playSound(this.sound("eat", false), 1F, 1F);
        if (stack.is(MayhemContent.NAUTILUS_BUCKET_FOOD)) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
        } else {
            stack.consume(1, player);
        }
    }

    @Override
    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        this.consumeFish(player, hand, stack);
    }

    @Override
    public void openCustomInventoryScreen(Player player) {
        if (player instanceof ServerPlayer server && this.isTame() && !this.hasMobRider()) {
            // The buffer carries the entity id so the client-side menu can find this nautilus.
            server.openMenu(new SimpleMenuProvider((id, inventory, p) -> new NautilusMenu(id, inventory, this), this.getDisplayName()), buf -> buf.writeVarInt(this.getId()));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Coral", this.coral());
        tag.putInt("LandAir", this.landAir);
        if (this.home != null) {
            // Home is stored as a packed long.
            tag.putLong("RoamingCenter", this.home.asLong());
        }
        if (this.isSaddled()) {
            // The saddle is written only when present, so loading treats a missing tag as no
            // saddle.
            tag.put("SaddleItem", this.saddle.getItem(0).save(this.registryAccess()));
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.setCoral(tag.getBoolean("Coral"));
        // Old saves without the key start with full land air.
        this.landAir = tag.contains("LandAir") ? tag.getInt("LandAir") : 300;
        this.home = tag.contains("RoamingCenter") ? BlockPos.of(tag.getLong("RoamingCenter")) : null;
        // `setItem` fires the listener, so SADDLED is restored from the loaded stack.
        this.saddle.setItem(0, tag.contains("SaddleItem") ? ItemStack.parseOptional(this.registryAccess(), tag.getCompound("SaddleItem")) : ItemStack.EMPTY);
    }

    @Override
    protected void dropEquipment() {
        super.dropEquipment();
        if (this.isSaddled()) {
            // Removed without update, then `setChanged` below clears SADDLED.
            this.spawnAtLocation(this.saddle.removeItemNoUpdate(0));
        }
        this.saddle.setChanged();
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData group) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, group);
        if (this.zombie()) {
            // Zombies always spawn as adults and use the coral look only in warm oceans.
            this.setAge(0);
            this.setCoral(level.getBiome(this.blockPosition()).is(Biomes.WARM_OCEAN));
        }
        return result;
    }

    private SoundEvent sound(String event, boolean land) {
        // Builds ids such as `entity.zombie_nautilus.dash_land` for a zombie dashing out of water,
        // or `entity.baby_nautilus.ambient` for a baby in water.
        return MayhemSounds.get("entity." + (this.zombie() ? "zombie_nautilus" : this.isBaby() ? "baby_nautilus" : "nautilus") + "." + event + (land && !this.isInWater() ? "_land" : ""));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return this.sound("ambient", true);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return this.sound("hurt", true);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return this.sound("death", true);
    }

    @Override
    protected SoundEvent getSwimSound() {
        return this.sound("swim", false);
    }

    /**
     * The AI lunge: while a target exists and no player rides, it chases, dashes at it when close
     * and deals at most one hit per dash.
     */
    private final class NautilusDashGoal extends Goal {
        /**
         * Ticks until the next lunge; kept apart from DASH, which the tick method also counts
         * down.
         */
        private int cooldown;
        /**
         * Whether the current dash has already landed a hit.
         */
        private boolean contacted;

        NautilusDashGoal() {
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // No `canContinueToUse` override, so the goal runs only while these conditions still
            // hold.
            return !(Nautilus.this.getFirstPassenger() instanceof Player) && Nautilus.this.getTarget() != null && Nautilus.this.getTarget().isAlive() && Nautilus.this.isInWater();
        }

        @Override
        public void tick() {
            LivingEntity target = Nautilus.this.getTarget();
            if (target == null) {
                return;
            }
            Nautilus.this.getLookControl().setLookAt(target, 30F, 30F);
            Nautilus.this.navigation.moveTo(target, 1.2D);
            if (this.cooldown > 0) {
                this.cooldown--;
            }
            // 36 is 6 squared: it lunges only within 6 blocks with clear sight, at 1.2 blocks per
            // tick toward the target's center.
            if (this.cooldown == 0 && Nautilus.this.distanceToSqr(target) < 36D && Nautilus.this.hasLineOfSight(target)) {
                Nautilus.this.setDeltaMovement(target.getBoundingBox().getCenter().subtract(Nautilus.this.position()).normalize().scale(1.2D));
                this.cooldown = 40;
                Nautilus.this.entityData.set(DASH, 40);
                this.contacted = false;
                Nautilus.this.playSound(Nautilus.this.sound("dash", true), 1F, 1F);
            }
            // Only one hit per dash, once the bounding boxes roughly touch.
            if (Nautilus.this.isDashing() && !this.contacted && Nautilus.this.distanceToSqr(target) < (Nautilus.this.getBbWidth() + target.getBbWidth()) * (Nautilus.this.getBbWidth() + target.getBbWidth())) {
                // Stays false if the hit fails, so the goal keeps trying while the dash lasts.
                this.contacted = Nautilus.this.doHurtTarget(target);
            }
        }

        @Override
        public void stop() {
            // Clears the chase path so wandering goals can take over.
            Nautilus.this.navigation.stop();
        }
    }
}
