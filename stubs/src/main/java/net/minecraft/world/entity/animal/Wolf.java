// Stand-in for Minecraft's Wolf (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.WOLF_FOOD); }

    @Override protected SoundEvent getAmbientSound() {
        // Never growls here; Minecraft's wolf growls while angry.
        return random.nextInt(3) != 0 ? SoundEvents.WOLF_AMBIENT : isTame() && getHealth() < 10 ? SoundEvents.WOLF_WHINE : SoundEvents.WOLF_PANT;
    }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.WOLF_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.WOLF_DEATH; }
}
