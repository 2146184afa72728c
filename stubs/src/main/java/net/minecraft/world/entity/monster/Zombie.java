// Stand-in for Minecraft's Zombie (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Zombie extends Monster {
    private boolean baby;
    private int inWaterTime, conversionTime = -1;

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35).add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.ATTACK_DAMAGE, 3).add(Attributes.ARMOR, 2);
    }
    @Override protected void registerGoals() { addBehaviourGoals(); }
    /**
     * Adds only melee, hurt-by and nearest-player goals, whereas the game's zombie also wanders,
     * breaks turtle eggs and targets villagers, iron golems and baby turtles.
     */
    protected void addBehaviourGoals() {
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1, false));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    @Override public boolean isBaby() { return baby; }
    /**
     * Only refreshes the size, whereas the game's zombie also syncs the flag to clients and gives
     * babies a speed boost.
     */
    @Override public void setBaby(boolean baby) { this.baby = baby; refreshDimensions(); }
    @Override public void tick() {
        if (!level().isClientSide && isAlive() && !isNoAi() && convertsInWater()) {
            if (conversionTime >= 0) { if (--conversionTime < 0) doUnderWaterConversion(); }
            else if (isUnderWater()) { if (++inWaterTime >= 600) conversionTime = 300; }
            else inWaterTime = 0;
        }
        super.tick();
    }
    protected boolean convertsInWater() { return true; }
    protected void doUnderWaterConversion() { convertToZombieType(EntityType.DROWNED); }
    protected void convertToZombieType(EntityType<? extends Zombie> type) { convertTo(type, true); }
    @Override protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // Uses 5% on every difficulty with no armor roll, whereas the game's zombie uses 5% only
        // on hard and 1% otherwise, after its armor roll.
        if (random.nextFloat() < 0.05F) setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextInt(3) == 0 ? Items.IRON_SWORD : Items.IRON_SHOVEL));
    }
    @Override @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        // Never makes babies or jockeys here, whereas the game's zombie rolls a baby chance and
        // may add a chicken jockey while spawning.
        spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);
        populateDefaultEquipmentSlots(random, difficulty);
        return spawnData;
    }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.ZOMBIE_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.ZOMBIE_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.ZOMBIE_DEATH; }
    @Override protected void playStepSound(BlockPos pos, BlockState state) { playSound(SoundEvents.ZOMBIE_STEP, 0.15F, 1); }
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsBaby", baby);
        tag.putInt("InWaterTime", inWaterTime);
        tag.putInt("DrownedConversionTime", conversionTime);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setBaby(tag.getBoolean("IsBaby"));
        inWaterTime = tag.getInt("InWaterTime");
        conversionTime = tag.contains("DrownedConversionTime") ? tag.getInt("DrownedConversionTime") : -1;
    }
}
