// Stand-in for Minecraft's DispenseItemBehavior (not the game): only what futurebackport calls.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    ItemStack dispense(BlockSource source, ItemStack stack);
}
