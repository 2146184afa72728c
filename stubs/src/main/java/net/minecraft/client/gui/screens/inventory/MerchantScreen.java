// Stand-in for Minecraft's MerchantScreen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private int shopItem;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); imageWidth = 276; }

    @Override protected void init() {
        super.init();
        for (int i = 0; i < 7; i++) {
            int index = i;
            addRenderableWidget(new Button(leftPos + 5, topPos + 18 + i * 20, 88, 20, Component.empty(), b -> { shopItem = index; postButtonClick(); }));
        }
    }

    /**
     * Only the menu is updated here; the game's screen also sends the chosen trade to the server.
     */
    private void postButtonClick() { menu.setSelectionHint(shopItem); menu.tryMoveItems(shopItem); }

    @Override protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) { }
}
