// Stand-in for Minecraft's Inventory (not the game): only what futurebackport calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY), armor = NonNullList.withSize(4, ItemStack.EMPTY),
            offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    /**
     * Merges into matching stacks in slot order and then fills empty slots, never the offhand; the
     * game tops up the selected slot and the offhand first.
     */
    public boolean add(ItemStack stack) {
        for (ItemStack own : items) {
            if (stack.isEmpty()) break;
            if (!own.isEmpty() && ItemStack.isSameItemSameComponents(own, stack)) {
                int moved = Math.min(stack.getCount(), own.getMaxStackSize() - own.getCount());
                own.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        return stack.isEmpty();
    }
    public boolean contains(ItemStack stack) {
        return compartments.stream().flatMap(List::stream).anyMatch(own -> !own.isEmpty() && ItemStack.isSameItemSameComponents(own, stack));
    }
    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return compartments.stream().flatMap(List::stream).allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(0); }
    @Override public ItemStack removeItem(int slot, int amount) { return getItem(slot).split(amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }
    @Override public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack); else if (slot < 40) armor.set(slot - 36, stack); else offhand.set(0, stack);
    }
    @Override public void setChanged() {}
    /**
     * Checks only that the player is alive; the game also checks distance.
     */
    @Override public boolean stillValid(Player player) { return player.isAlive(); }
    @Override public void clearContent() { compartments.forEach(list -> list.replaceAll(s -> ItemStack.EMPTY)); }
}
