// Stand-in for Minecraft's Chicken (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Chicken extends Animal {
    /** Ticks until the next egg. */
    public int eggTime = random.nextInt(6000) + 6000;

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }
    /**
     * Only wheat seeds here; Minecraft's chicken food tag holds other seeds too.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(net.minecraft.world.item.Items.WHEAT_SEEDS); }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.CHICKEN_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.CHICKEN_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.CHICKEN_DEATH; }
    @Override protected void playStepSound(BlockPos pos, BlockState state) { playSound(SoundEvents.CHICKEN_STEP, 0.15F, 1); }

    /** An adult lays an egg when its egg timer runs out. */
    @Override
    public void aiStep() {
        super.aiStep();
        // Unlike Minecraft, no laying sound plays and chicken jockeys lay eggs too.
        if (!level().isClientSide && isAlive() && !isBaby() && --eggTime <= 0) {
            spawnAtLocation(new ItemStack(Items.EGG));
            eggTime = random.nextInt(6000) + 6000;
        }
    }
}
