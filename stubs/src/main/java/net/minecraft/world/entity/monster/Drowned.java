// Stand-in for Minecraft's Drowned (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) { super(type, level); }

    @Override protected boolean convertsInWater() { return false; }
    @Override protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // Rolls of 10 to 15 leave the hand empty here, whereas the game's Drowned gets a fishing
        // rod.
        if (random.nextFloat() > 0.9F && random.nextInt(16) < 10) setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.TRIDENT));
    }
}
