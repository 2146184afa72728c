// Stand-in for Minecraft's CartographyTableMenu (not the game): only what futurebackport calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CartographyTableMenu extends AbstractContainerMenu {
    public CartographyTableMenu(int containerId, Inventory inventory) {
        super(null, containerId);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 15, 15) {
            @Override public boolean mayPlace(ItemStack stack) { return stack.is(Items.FILLED_MAP); }
        });
        // Any item fits here and in the output slot below; the game limits both.
        addSlot(new Slot(container, 1, 15, 52));
        addSlot(new Slot(container, 2, 145, 39));
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }
}
