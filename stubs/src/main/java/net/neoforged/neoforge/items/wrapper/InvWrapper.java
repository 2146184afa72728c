// Stand-in for NeoForge's InvWrapper (not the real one): an item handler over a container's slots.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }
    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }
    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack present = inv.getItem(slot);
        if (stack.isEmpty() || !inv.canPlaceItem(slot, stack) || !present.isEmpty() && !ItemStack.isSameItemSameComponents(present, stack)) return stack;
        int moved = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - present.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            inv.setItem(slot, stack.copyWithCount(present.getCount() + moved));
            inv.setChanged();
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack present = inv.getItem(slot);
        int moved = Math.min(amount, present.getCount());
        if (moved <= 0) return ItemStack.EMPTY;
        if (simulate) return present.copyWithCount(moved);
        ItemStack taken = inv.removeItem(slot, moved);
        inv.setChanged();
        return taken;
    }
}
