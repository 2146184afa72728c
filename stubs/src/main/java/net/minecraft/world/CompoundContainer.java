// Stand-in for Minecraft's CompoundContainer (not the game): only what futurebackport calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CompoundContainer implements Container {
    private final Container container1;
    private final Container container2;

    public CompoundContainer(Container container1, Container container2) {
        this.container1 = container1;
        this.container2 = container2;
    }

    public boolean contains(Container container) { return container1 == container || container2 == container; }

    private Container at(int slot) { return slot < container1.getContainerSize() ? container1 : container2; }
    private int local(int slot) { return slot < container1.getContainerSize() ? slot : slot - container1.getContainerSize(); }

    @Override public int getContainerSize() { return container1.getContainerSize() + container2.getContainerSize(); }
    @Override public boolean isEmpty() { return container1.isEmpty() && container2.isEmpty(); }
    @Override public ItemStack getItem(int slot) { return at(slot).getItem(local(slot)); }
    @Override public ItemStack removeItem(int slot, int amount) { return at(slot).removeItem(local(slot), amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return at(slot).removeItemNoUpdate(local(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { at(slot).setItem(local(slot), stack); }
    @Override public int getMaxStackSize() { return container1.getMaxStackSize(); }
    @Override public boolean stillValid(Player player) { return container1.stillValid(player) && container2.stillValid(player); }
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return at(slot).canPlaceItem(local(slot), stack); }

    @Override
    public void setChanged() {
        container1.setChanged();
        container2.setChanged();
    }

    @Override
    public void clearContent() {
        container1.clearContent();
        container2.clearContent();
    }
}
