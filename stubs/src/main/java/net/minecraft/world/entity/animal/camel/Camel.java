// Stand-in for Minecraft's Camel (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.camel;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    public Camel(EntityType<? extends Camel> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorseAttributes().add(Attributes.MAX_HEALTH, 32).add(Attributes.MOVEMENT_SPEED, 0.09).add(Attributes.JUMP_STRENGTH, 0.42).add(Attributes.STEP_HEIGHT, 1.5);
    }
    @Override public boolean isTamed() { return true; }
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.CACTUS); }
    @Nullable @Override public Camel getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.CAMEL.create(level); }
    /**
     * Does nothing here; Minecraft's camel switches to standing at once, skipping the stand-up
     * animation.
     */
    public void standUpInstantly() {}
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.CAMEL_AMBIENT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.CAMEL_DEATH; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.CAMEL_HURT; }
    protected SoundEvent getEatingSound() { return SoundEvents.CAMEL_EAT; }
    @Override public SoundEvent getSaddleSoundEvent() { return SoundEvents.CAMEL_SADDLE; }
}
