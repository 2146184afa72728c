// Stand-in for Minecraft's Pig (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ItemBasedSteering;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A saddled pig is not mounted by clicking it here, since mobInteract is not overridden, unlike in
 * Minecraft.
 */
public class Pig extends Animal implements Saddleable {
    private static final EntityDataAccessor<Boolean> DATA_SADDLE_ID = SynchedEntityData.defineId(Pig.class, EntityDataSerializers.BOOLEAN);
    private final ItemBasedSteering steering = new ItemBasedSteering(entityData, DATA_SADDLE_ID);

    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_SADDLE_ID, false); }
    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.PIG_FOOD); }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.PIG_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.PIG_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.PIG_DEATH; }
    @Override protected void playStepSound(BlockPos pos, BlockState state) { playSound(SoundEvents.PIG_STEP, 0.15F, 1); }
    @Override public boolean isSaddleable() { return isAlive() && !isBaby(); }
    @Override public void equipSaddle(ItemStack stack, @Nullable SoundSource source) {
        steering.setSaddle(true);
        // Minecraft plays this sound in the given source; here the source only decides whether it
        // plays.
        if (source != null) playSound(SoundEvents.PIG_SADDLE, 0.5F, 1);
    }
    @Override public boolean isSaddled() { return steering.hasSaddle(); }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); steering.addAdditionalSaveData(tag); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); steering.readAdditionalSaveData(tag); }
}
