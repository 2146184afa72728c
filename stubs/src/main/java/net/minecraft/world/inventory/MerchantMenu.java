// Stand-in for Minecraft's MerchantMenu (not the game): records the trade picked and the trades tried.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MerchantMenu extends AbstractContainerMenu {
    private int selectionHint = -1;
    public final List<Integer> tradesTried = new ArrayList<>();

    public MerchantMenu(int containerId, Inventory inventory) { super(null, containerId); }
    public void setSelectionHint(int index) { selectionHint = index; }
    public int getSelectionHint() { return selectionHint; }
    /**
     * Only records the index; the game moves the chosen trade's payment into the menu's input
     * slots.
     */
    public void tryMoveItems(int index) { tradesTried.add(index); }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }
}
