// Stand-in for Minecraft's Skeleton (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Skeleton extends Monster {
    private int inPowderSnowTime;
    /**
     * This is a plain field here, whereas the game syncs the converting state to clients so they
     * can show the skeleton shaking.
     */
    private int conversionTime = -1;

    public Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override public void tick() {
        if (!level().isClientSide && isAlive() && !isNoAi()) {
            if (this.isInPowderSnow) {
                if (conversionTime < 0 && ++inPowderSnowTime >= 140) conversionTime = 300;
                else if (conversionTime >= 0 && --conversionTime < 0) doFreezeConversion();
            } else {
                inPowderSnowTime = -1;
                conversionTime = -1;
            }
        }
        super.tick();
    }

    protected void doFreezeConversion() { convertTo(EntityType.STRAY, true); }

    /** As the game's skeleton: it hunts the nearest player and shoots at its target while it holds a bow. */
    @Override protected void registerGoals() {
        // Leaves out the game's sun-fleeing, wolf-avoiding, wandering and looking goals and its
        // hurt-by, iron golem and turtle targets.
        goalSelector.addGoal(4, new BowGoal());
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    @Override protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) { setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW)); }
    @Override @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);
        populateDefaultEquipmentSlots(random, difficulty);
        return spawnData;
    }
    /** A sun burn tick sets a skeleton without a helmet on fire for 8 seconds. */
    @Override public void aiStep() {
        // A worn helmet takes no wear here, whereas the game's skeleton may damage a damageable
        // helmet on such ticks instead of burning.
        if (isSunBurnTick() && getItemBySlot(EquipmentSlot.HEAD).isEmpty()) igniteForSeconds(8);
        super.aiStep();
    }

    protected int getHardAttackInterval() { return 20; }
    protected int getAttackInterval() { return 40; }

    /** A bow shot at the target, as the ranged bow goal fires it: the arrow from getArrow, aimed and added. */
    public void performRangedAttack(LivingEntity target, float power) {
        AbstractArrow arrow = getArrow(new ItemStack(Items.ARROW), power, getMainHandItem());
        double dx = target.getX() - getX(), dz = target.getZ() - getZ();
        arrow.shoot(dx, target.getY(1 / 3.0) - arrow.getY() + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - level().getDifficulty().getId() * 4);
        playSound(SoundEvents.SKELETON_SHOOT, 1, 1 / (random.nextFloat() * 0.4F + 0.8F));
        level().addFreshEntity(arrow);
    }

    protected AbstractArrow getArrow(ItemStack ammunition, float power, @Nullable ItemStack bow) {
        Arrow arrow = new Arrow(level(), this, ammunition.copyWithCount(1), bow);
        arrow.setBaseDamage(arrow.getBaseDamage() + power * 2.0F);
        return arrow;
    }

    @Override protected SoundEvent getAmbientSound() { return SoundEvents.SKELETON_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.SKELETON_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.SKELETON_DEATH; }
    @Override protected void playStepSound(BlockPos pos, BlockState state) { playSound(SoundEvents.SKELETON_STEP, 0.15F, 1.0F); }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("StrayConversionTime", conversionTime);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        conversionTime = tag.contains("StrayConversionTime") ? tag.getInt("StrayConversionTime") : -1;
    }

    /** The bow goal: a shot at a target in sight within 15 blocks, then the attack interval (the hard one on hard) until the next. */
    private final class BowGoal extends Goal {
        private int attackTime;

        BowGoal() { setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override public boolean canUse() { return getTarget() != null && getMainHandItem().is(Items.BOW); }
        @Override public void tick() {
            LivingEntity target = getTarget();
            getLookControl().setLookAt(target, 30, 30);
            // Fires at once with power 1 and never moves, whereas the game's bow goal walks into
            // range, strafes and draws the bow before each shot.
            if (--attackTime <= 0 && hasLineOfSight(target) && distanceToSqr(target) <= 225) {
                performRangedAttack(target, 1);
                attackTime = level().getDifficulty() == Difficulty.HARD ? getHardAttackInterval() : getAttackInterval();
            }
        }
    }
}
