// Stand-in for Minecraft's Chicken (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    /** Ticks until the next egg. */
    public int eggTime = random.nextInt(6000) + 6000;

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(net.minecraft.world.item.Items.WHEAT_SEEDS); }

    /** An adult lays an egg when its egg timer runs out. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive() && !isBaby() && --eggTime <= 0) {
            spawnAtLocation(new ItemStack(Items.EGG));
            eggTime = random.nextInt(6000) + 6000;
        }
    }
}
