// Stand-in for Minecraft's ChestMenu (not the game): the menu a chest opens for a player.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    /** The container's rows of nine slots, then the player's inventory and hotbar below them, as the chest screen lays them out. */
    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        // Unlike the game, the container is not told when the menu opens or closes, and its size
        // is not checked against the rows.
        this.container = container;
        for (int i = 0; i < rows * 9; i++) addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, 8 + i % 9 * 18, rows * 18 + 31 + i / 9 * 18 + (i < 27 ? 0 : 4)));
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, container, 3);
    }

    public static ChestMenu sixRows(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x6, containerId, inventory, container, 6);
    }

    public Container getContainer() { return container; }

    /** A shift-click moves the stack from the chest to the player's slots, or from the player's to the chest. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        int size = container.getContainerSize();
        if (stack.isEmpty() || !(index < size ? moveItemStackTo(stack, size, slots.size(), true) : moveItemStackTo(stack, 0, size, false))) return ItemStack.EMPTY;
        slot.setChanged();
        return before;
    }

    @Override
    public boolean stillValid(Player player) { return container.stillValid(player); }
}
