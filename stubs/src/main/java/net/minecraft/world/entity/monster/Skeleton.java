// Stand-in for Minecraft's Skeleton (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Skeleton extends Monster {
    private int inPowderSnowTime;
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

    protected int getHardAttackInterval() { return 20; }
    protected int getAttackInterval() { return 40; }

    /** A bow shot at the target, as the ranged bow goal fires it: the arrow from getArrow, aimed and added. */
    public void performRangedAttack(LivingEntity target, float power) {
        AbstractArrow arrow = getArrow(new ItemStack(Items.ARROW), power, getMainHandItem());
        double dx = target.getX() - getX(), dz = target.getZ() - getZ();
        arrow.shoot(dx, target.getY(1 / 3.0) - arrow.getY() + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - level().getDifficulty().getId() * 4);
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
}
