// Stand-in for Minecraft's Pufferfish (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pufferfish extends AbstractFish {
    public Pufferfish(EntityType<? extends Pufferfish> type, Level level) { super(type, level); }
    @Override public net.minecraft.world.item.ItemStack getBucketItemStack() { return new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.PUFFERFISH_BUCKET); }
}
