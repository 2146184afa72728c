// Stand-in for Minecraft's SlotAccess (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack get();

    boolean set(ItemStack stack);

    static SlotAccess of(java.util.function.Supplier<ItemStack> getter, java.util.function.Consumer<ItemStack> setter) {
        return new SlotAccess() {
            @Override public ItemStack get() { return getter.get(); }
            @Override public boolean set(ItemStack stack) {
                setter.accept(stack);
                return true;
            }
        };
    }
}
