// Stand-in for Minecraft's Sniffer (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.sniffer;

import net.minecraft.world.entity.animal.Animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Has no sniffing or digging states, unlike the game's Sniffer.
 */
public class Sniffer extends Animal {
    public Sniffer(EntityType<? extends Sniffer> type, Level level) { super(type, level); }

    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(net.minecraft.tags.ItemTags.SNIFFER_FOOD); }
}
