// Stand-in for Minecraft's LivingEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LivingEntity extends Entity {
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, speed;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xxa, yya, zza;
    public boolean jumping, swinging;
    public int hurtTime, deathTime;
    public InteractionHand swingingArm;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private BlockPos sleepingPos;
    protected boolean dead;
    protected boolean fallFlying;
    protected Brain<?> brain;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        brain = brainProvider().makeBrain();
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE).add(Attributes.JUMP_STRENGTH);
    }

    protected Brain.Provider<?> brainProvider() { return Brain.provider(List.of(), List.of()); }
    public Brain<?> getBrain() { return brain; }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }
    public float getAgeScale() { return isBaby() ? 0.5F : 1; }
    public boolean isBaby() { return false; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    @Override protected double getDefaultGravity() { return 0.08; }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance old = activeEffects.putIfAbsent(effect.getEffect().value(), effect);
        if (old != null) return old.update(effect);
        effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
        return true;
    }
    /** MobEffectEvent.Applicable decides first, as NeoForge posts it. */
    public boolean canBeAffected(MobEffectInstance effect) {
        // Only the event decides here; the game also turns effects away by entity type tag, such
        // as poison and regeneration for mobs tagged to ignore them.
        return NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect)).getResult() != MobEffectEvent.Applicable.Result.DO_NOT_APPLY;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect.value()) == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    /**
     * Modifiers change at once here on setItemSlot; the game swaps them later, when its tick
     * notices the slot changed.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipmentChanged(slot, equipment.put(slot, stack), stack); }
    /** Swaps the attribute modifiers of the old stack in a slot for those of the new one. */
    protected void equipmentChanged(EquipmentSlot slot, @Nullable ItemStack old, ItemStack stack) {
        if (old != null) old.forEachModifier(slot, (attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.removeModifier(modifier.id());
        });
        stack.forEachModifier(slot, (attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(modifier);
            }
        });
    }
    public boolean canUseSlot(EquipmentSlot slot) { return true; }
    public boolean hasInfiniteMaterials() { return false; }
    /**
     * The byte is 47 plus the slot's ordinal, so armor slots and BODY get other bytes than the
     * game's (HEAD 49, CHEST 50, LEGS 51, FEET 52, BODY 65).
     */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) { level().broadcastEntityEvent(this, (byte) (47 + slot.ordinal())); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS), getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public void swing(InteractionHand hand) { swing(hand, false); }
    public void swing(InteractionHand hand, boolean updateSelf) { swinging = true; swingingArm = hand; }
    protected void dropEquipment() {}
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    public boolean isUsingItem() { return !useItem.isEmpty() && useItemRemaining > 0; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }
    /** The using ticks of a held item: onUseTick each tick, finishUsingItem when its duration runs out. */
    protected void updatingUsingItem() {
        if (useItem.isEmpty()) return;
        if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) { stopUsingItem(); return; }
        useItem.onUseTick(level(), this, useItemRemaining);
        // Unlike the game, this also finishes items used on release, such as a crossbow, when
        // their time runs out.
        if (--useItemRemaining <= 0 && !level().isClientSide) {
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }
    /**
     * The game blocks only once the shield has been raised for 5 ticks, and NeoForge checks the
     * stack's shield-block ability rather than its use animation.
     */
    public boolean isBlocking() { return isUsingItem() && useItem.getItem().getUseAnimation(useItem) == UseAnim.BLOCK; }
    public boolean isDamageSourceBlocked(DamageSource source) {
        Vec3 from = source.getSourcePosition();
        if (!isBlocking() || source.is(DamageTypeTags.BYPASSES_SHIELD) || from == null) return false;
        Vec3 towards = from.vectorTo(position());
        return new Vec3(towards.x, 0, towards.z).normalize().dot(calculateViewVector(0, yHeadRot)) < 0;
    }

    @Override public boolean hurt(DamageSource source, float amount) {
        // Much less than the game's hurt: no armor or Resistance reduction, no invulnerability
        // window after a hit and no knockback.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying() || amount > 0 && isDamageSourceBlocked(source)) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        hurtTime = 10;
        markHurt();
        setHealth(health - amount);
        SoundEvent sound = isDeadOrDying() ? getDeathSound() : getHurtSound(source);
        if (sound != null) playSound(sound, 1, getVoicePitch());
        if (isDeadOrDying()) die(source);
        return true;
    }
    public void die(DamageSource source) {
        if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (level() instanceof ServerLevel server && server.getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
            // These loot params lack the damage source and attackers that the game adds, and no
            // experience is dropped here.
            LootParams params = new LootParams.Builder(server).withParameter(LootContextParams.THIS_ENTITY, this)
                    .withParameter(LootContextParams.ORIGIN, position()).create(LootContextParamSets.ENTITY);
            server.getServer().reloadableRegistries().getLootTable(getLootTable()).getRandomItems(params, this::spawnAtLocation);
            dropCustomDeathLoot(server, source, lastHurtByMob instanceof Player);
            dropEquipment();
        }
        level().broadcastEntityEvent(this, (byte) 3);
    }
    /** Hurts by each block fallen past the three that are safe, times the multiplier. */
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // The safe distance is fixed at 3 here; the game reads it and the fall damage multiplier
        // from attributes and takes Jump Boost off.
        int damage = Mth.ceil((distance - 3) * multiplier);
        return damage > 0 && hurt(source, damage);
    }
    public ResourceKey<LootTable> getLootTable() { return getType().getDefaultLootTable(); }
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    public void setLastHurtMob(Entity entity) {}
    public void knockback(double strength, double x, double z) {
        strength *= 1 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 m = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(m.x / 2 - push.x, onGround() ? Math.min(0.4, m.y / 2 + strength) : m.y, m.z / 2 - push.z);
    }
    /**
     * No peaceful check: in the game a mob on peaceful difficulty can never attack a player.
     */
    public boolean canAttack(LivingEntity target) { return target.isAlive() && !(target instanceof Player p && (p.isSpectator() || p.isCreative())); }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
    @Nullable protected SoundEvent getDeathSound() { return null; }
    public float getVoicePitch() { return (random.nextFloat() - random.nextFloat()) * 0.2F + (isBaby() ? 1.5F : 1); }

    /**
     * The game gives the sleeping pose fixed dimensions; here a sleeper keeps its scaled type
     * size.
     */
    @Override public final EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose).scale(getScale()); }
    protected EntityDimensions getDefaultDimensions(Pose pose) { return getType().getDimensions().scale(getAgeScale()); }
    @Override public boolean canFreeze() { return !isSpectator(); }
    public boolean isFreezing() { return isInPowderSnow || getTicksFrozen() > 0 && canFreeze(); }

    @Override public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
        if (hurtTime > 0) hurtTime--;
    }
    @Override public void baseTick() {
        super.baseTick();
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) if (!effect.tick(this, () -> {})) removeEffect(effect.getEffect());
        if (!isInPowderSnow) setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
        if (isAlive()) {
            // As NeoForge judges it: under water a mob breathes only if it cannot drown in water; at -20 air it drowns.
            LivingBreatheEvent breathe = NeoForge.EVENT_BUS.post(new LivingBreatheEvent(this, !isUnderWater() || !canDrownInFluidType(NeoForgeMod.WATER_TYPE.value()), 1, 4));
            // Air use is always 1 a tick here; in the game Respiration can spare some of it.
            setAirSupply(breathe.canBreathe() ? Math.min(getAirSupply() + breathe.getRefillAirAmount(), getMaxAirSupply())
                    : getAirSupply() - breathe.getConsumeAirAmount());
            if (getAirSupply() <= -20) { setAirSupply(0); hurt(damageSources().drown(), 2); }
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide) remove(RemovalReason.KILLED);
    }
    public void aiStep() {
        if (!level().isClientSide) serverAiStep();
        if (!level().isClientSide && tickCount % 40 == 0 && getTicksFrozen() >= getTicksRequiredToFreeze() && canFreeze()) hurt(damageSources().freeze(), 1);
        // The jumping flag is never read here; the game's aiStep jumps from the ground, or swims
        // up in fluids, while it is set.
        Vec3 input = new Vec3(xxa, yya, zza);
        if (isAlive() && getControllingPassenger() instanceof Player rider) travelRidden(rider, input);
        else travel(input);
        // It pushes what its box overlaps, through doPush.
        if (!level().isClientSide) level().getEntities(this, getBoundingBox(), Entity::isPushable).forEach(this::doPush);
    }
    /** A ridden entity moves by its rider: getRiddenInput, tickRidden, then travel at getRiddenSpeed where this side controls it. */
    private void travelRidden(Player rider, Vec3 input) {
        Vec3 ridden = getRiddenInput(rider, input);
        tickRidden(rider, ridden);
        if (isControlledByLocalInstance()) { setSpeed(getRiddenSpeed(rider)); travel(ridden); }
    }
    protected void serverAiStep() {}
    public void travel(Vec3 input) {
        if (!isControlledByLocalInstance()) return;
        // On land as in the game's travel: on the ground the floor's friction slows the mob (its walk scaled to match), and
        // gravity pulls after the move, so what the move stops lands (onGround). Players are left out: a server moves its
        // players as their clients say.
        boolean land = !(this instanceof Player) && !isInWater(), grounded = land && onGround();
        BlockPos below = getBlockPosBelowThatAffectsMyMovement();
        float friction = grounded ? level().getBlockState(below).getFriction(level(), below, this) : 1;
        // Off the ground this uses the full walk speed, where the game uses a much smaller flying
        // speed, and water gets none of the game's own drag.
        moveRelative(grounded ? speed * 0.21600002F / (friction * friction * friction) : speed, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x * friction * 0.91, (land ? m.y - getGravity() : m.y) * 0.98, m.z * friction * 0.91);
    }
    protected void jumpFromGround() {
        Vec3 m = getDeltaMovement();
        // The game's jump power also scales by the block's jump factor, adds Jump Boost and, when
        // sprinting, a forward push.
        setDeltaMovement(m.x, Math.max(getAttributeValue(Attributes.JUMP_STRENGTH), m.y), m.z);
        hasImpulse = true;
    }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setZza(float zza) { this.zza = zza; }
    public void calculateEntityAnimation(boolean includeHeight) {}
    protected void doPush(Entity other) { other.push(this); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator() && !onClimbable(); }
    /** A rider that gets off is put where its vehicle, still there, says. */
    @Override public void stopRiding() {
        Entity vehicle = getVehicle();
        super.stopRiding();
        if (vehicle == null || vehicle.isRemoved() || isRemoved() || level().isClientSide) return;
        Vec3 at = vehicle.getDismountLocationForPassenger(this);
        teleportTo(at.x, at.y, at.z);
    }
    protected boolean isAffectedByFluids() { return true; }
    /** As in the game, the entity type tag says who breathes under water. */
    public boolean canBreatheUnderwater() { return getType().is(EntityTypeTags.CAN_BREATHE_UNDER_WATER); }
    public boolean canDrownInFluidType(FluidType type) { return !canBreatheUnderwater(); }
    public boolean isFallFlying() { return fallFlying; }
    public boolean onClimbable() { return false; }
    protected Vec3 getRiddenInput(Player player, Vec3 input) { return input; }
    protected void tickRidden(Player player, Vec3 input) {}
    protected float getRiddenSpeed(Player player) { return speed; }
    @Override public void setYBodyRot(float rot) { yBodyRot = rot; }
    @Override public float getYHeadRot() { return yHeadRot; }
    public boolean hasLineOfSight(Entity other) {
        // The game also fails line of sight beyond 128 blocks; here only the level and the ray
        // decide.
        return other.level() == level() && level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public Optional<BlockPos> getSleepingPos() { return Optional.ofNullable(sleepingPos); }
    public void startSleeping(BlockPos pos) { setPose(Pose.SLEEPING); sleepingPos = pos; setDeltaMovement(Vec3.ZERO); }
    public void stopSleeping() { sleepingPos = null; setPose(Pose.STANDING); }

    /**
     * Only Health is saved here; the game also saves effects, attributes, hurt and death times,
     * the sleeping position and the brain.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
}
