// Stand-in for Minecraft's ShearsDispenseItemBehavior (not the game): only what futurebackport calls.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public class ShearsDispenseItemBehavior extends OptionalDispenseItemBehavior {
    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        // Always fails here; Minecraft's version shears nearby entities or harvests beehives.
        setSuccess(false);
        return stack;
    }
}
