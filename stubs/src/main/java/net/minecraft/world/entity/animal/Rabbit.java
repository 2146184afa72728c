// Stand-in for Minecraft's Rabbit (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    private int jumpTicks, jumpDuration;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) { super(type, level); }
    /**
     * Always false here; Minecraft's rabbit eats carrots, golden carrots and dandelions.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
    public void startJumping() { jumpDuration = 10; jumpTicks = 0; }
    public float getJumpCompletion(float partialTick) { return jumpDuration == 0 ? 0 : (jumpTicks + partialTick) / jumpDuration; }
    @Override public void aiStep() { super.aiStep(); if (jumpTicks != jumpDuration) jumpTicks++; else jumpTicks = jumpDuration = 0; }
}
