// Stand-in for Minecraft's AbstractContainerMenu (not the game): only what futurebackport calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    private int broadcasts;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack carried) { this.carried = carried; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Only counts calls here; the game sends changed slots and the carried stack to clients.
     */
    public void broadcastChanges() { broadcasts++; }

    public int getBroadcastCount() { return broadcasts; }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        // Every click type except quick-move is treated as a plain pickup here; the game handles
        // swap, clone, throw and drag clicks separately.
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (carried.getItem().overrideStackedOnOther(carried, slot, action, player)
                || inSlot.getItem().overrideOtherStackedOnMe(inSlot, carried, slot, action, player, SlotAccess.of(this::getCarried, this::setCarried))) return;
        int amount = action == ClickAction.PRIMARY ? Math.max(carried.getCount(), inSlot.getCount()) : 1;
        if (carried.isEmpty()) carried = slot.safeTake(action == ClickAction.PRIMARY ? amount : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player);
        else if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) carried = slot.safeInsert(carried, amount);
        else if (slot.mayPlace(carried) && slot.mayPickup(player)) {
            slot.set(carried);
            carried = inSlot;
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                if (slot.hasItem() == (pass == 0) && (pass == 1 || ItemStack.isSameItemSameComponents(slot.getItem(), stack))) slot.safeInsert(stack);
            }
        }
        return stack.getCount() != before;
    }
}
