// Stand-in for Minecraft's Bee (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Animal implements FlyingAnimal {
    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }

    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.BEE_FOOD); }
    @Override public boolean isFlying() { return !onGround(); }
}
