// Stand-in for Minecraft's Mob (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;

public abstract class Mob extends LivingEntity implements Leashable {
    protected final GoalSelector goalSelector = new GoalSelector(), targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    /** The slots of the saved ArmorItems (feet to head) and HandItems lists, in the game's order. */
    private static final EquipmentSlot[][] SAVED_SLOTS = {{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD},
            {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}};
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    protected int xpReward;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1;
    private int ambientSoundTime;
    private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot, noAi, leftHanded, aggressive;
    private Leashable.LeashData leashData;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        lookControl = new LookControl(this);
        moveControl = new MoveControl(this);
        jumpControl = new JumpControl(this);
        navigation = createNavigation(level);
        sensing = new Sensing(this);
        if (level != null && !level.isClientSide) registerGoals();
    }

    /**
     * The game's mob attributes also include ATTACK_KNOCKBACK.
     */
    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16); }

    protected void registerGoals() {}
    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }
    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public MoveControl getMoveControl() { return moveControl; }
    public JumpControl getJumpControl() { return jumpControl; }
    public Sensing getSensing() { return sensing; }

    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public boolean isAggressive() { return aggressive; }
    public boolean isNoAi() { return noAi; }
    /** A mob without AI stays where it is, as in the game: its travel (moving, falling) is not run. */
    @Override public boolean isControlledByLocalInstance() { return super.isControlledByLocalInstance() && !isNoAi(); }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isLeftHanded() { return leftHanded; }
    public void setLeftHanded(boolean leftHanded) { this.leftHanded = leftHanded; }
    @Override public HumanoidArm getMainArm() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }
    public void setBaby(boolean baby) {}
    @Override protected void serverAiStep() {
        if (isNoAi()) return;
        // Goals run fully every tick and sensing is never ticked; the game ticks sensing first and
        // does full goal selection only every other tick.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        customServerAiStep();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }
    protected void customServerAiStep() {}
    /** As in the game: each tick a chance of ambientSoundTime in 1000 to play the ambient sound, then a pause of 80 ticks. */
    @Override public void baseTick() {
        super.baseTick();
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = getAmbientSound();
            if (sound != null) playSound(sound, 1, getVoicePitch());
        }
    }
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide) Leashable.tickLeash(this);
    }
    public void ate() {}
    public boolean isWithinRestriction() { return isWithinRestriction(blockPosition()); }
    public boolean isWithinRestriction(BlockPos pos) { return restrictRadius == -1 || restrictCenter.distSqr(pos) < restrictRadius * restrictRadius; }
    public void restrictTo(BlockPos pos, int radius) { restrictCenter = pos; restrictRadius = radius; }

    @Nullable
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        T converted = isRemoved() ? null : type.create(level());
        if (converted == null) return null;
        converted.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        converted.setBaby(isBaby());
        converted.setNoAi(noAi);
        converted.setCustomName(getCustomName());
        if (persistenceRequired) converted.setPersistenceRequired();
        // The game also copies invulnerability and, when equipment is kept, the loot-pickup flag
        // and drop chances.
        if (keepEquipment) for (EquipmentSlot slot : EquipmentSlot.values()) converted.setItemSlot(slot, getItemBySlot(slot).copyAndClear());
        level().addFreshEntity(converted);
        Entity vehicle = getVehicle();
        if (vehicle != null) { stopRiding(); converted.startRiding(vehicle, true); }
        discard();
        return converted;
    }
    public int getMaxHeadXRot() { return 40; }
    public int getHeadRotSpeed() { return 10; }
    public boolean doHurtTarget(Entity target) {
        // Plain attack damage only: the game adds enchantment damage, attack knockback and fire
        // aspect.
        boolean hurt = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hurt) setLastHurtMob(target);
        return hurt;
    }
    public boolean isWithinMeleeAttackRange(LivingEntity target) { return getBoundingBox().inflate(0.828, 0, 0.828).intersects(target.getBoundingBox()); }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public boolean requiresCustomPersistence() { return isPassenger(); }
    public boolean removeWhenFarAway(double distance) { return true; }
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        // The game also gives follow range a random spawn bonus here.
        setLeftHanded(random.nextFloat() < 0.05F);
        return spawnData;
    }
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {}
    public boolean checkSpawnObstruction(LevelReader level) { return level.isUnobstructed(this); }
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // The game asks the block below whether it is a valid spawn for the type; here any non-air
        // block passes.
        return MobSpawnType.isSpawner(reason) || !level.getBlockState(pos.below()).isAir();
    }

    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public boolean canPickUpLoot() { return canPickUpLoot; }
    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public ItemStack getBodyArmorItem() { return getItemBySlot(EquipmentSlot.BODY); }
    public void setBodyArmorItem(ItemStack stack) { setItemSlot(EquipmentSlot.BODY, stack); }
    public boolean isBodyArmorItem(ItemStack stack) { return false; }
    protected boolean isSunBurnTick() {
        BlockPos eyes = BlockPos.containing(getEyePosition());
        // Raw light over 15 here; the game maps light through the dimension's brightness curve and
        // also spares mobs in bubble columns. At light 15 the chance is (1.0 - 0.4) * 2 / 30 = 4%
        // a tick.
        float light = level().getMaxLocalRawBrightness(eyes) / 15F;
        return level().isDay() && !level().isClientSide && light > 0.5F && random.nextFloat() * 30 < (light - 0.4F) * 2
                && !isInWaterOrRain() && !isInPowderSnow && level().canSeeSky(eyes);
    }

    @Override public final InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Unlike the game, interacting never unleashes the mob from its holder, and name tags and
        // spawn eggs get no handling here.
        if (!stack.is(Items.LEAD) || !canBeLeashed() || isLeashed()) return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
        if (!level().isClientSide) { setLeashedTo(player, true); stack.shrink(1); }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Nullable @Override public LivingEntity getControllingPassenger() { return !noAi && getFirstPassenger() instanceof Mob mob ? mob : null; }
    @Nullable @Override public Leashable.LeashData getLeashData() { return leashData; }
    @Override public void setLeashData(@Nullable Leashable.LeashData data) { leashData = data; }
    @Nullable protected SoundEvent getAmbientSound() { return null; }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("CanPickUpLoot", canPickUpLoot);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        tag.putBoolean("LeftHanded", leftHanded);
        tag.putBoolean("NoAI", noAi);
        for (int list = 0; list < 2; list++) {
            ListTag items = new ListTag();
            for (EquipmentSlot slot : SAVED_SLOTS[list]) items.add(getItemBySlot(slot).isEmpty() ? new CompoundTag() : getItemBySlot(slot).save(registryAccess()));
            tag.put(list == 0 ? "ArmorItems" : "HandItems", items);
        }
        // Drop chances and the leash are not saved here, unlike the game.
        if (!getBodyArmorItem().isEmpty()) tag.put("body_armor_item", getBodyArmorItem().save(registryAccess()));
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        canPickUpLoot = tag.getBoolean("CanPickUpLoot");
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        leftHanded = tag.getBoolean("LeftHanded");
        noAi = tag.getBoolean("NoAI");
        for (int list = 0; list < 2; list++) {
            ListTag items = tag.getList(list == 0 ? "ArmorItems" : "HandItems", Tag.TAG_COMPOUND);
            for (int i = 0; i < Math.min(items.size(), SAVED_SLOTS[list].length); i++) setItemSlot(SAVED_SLOTS[list][i], ItemStack.parseOptional(registryAccess(), items.getCompound(i)));
        }
        if (tag.contains("body_armor_item")) setBodyArmorItem(ItemStack.parseOptional(registryAccess(), tag.getCompound("body_armor_item")));
    }
}
