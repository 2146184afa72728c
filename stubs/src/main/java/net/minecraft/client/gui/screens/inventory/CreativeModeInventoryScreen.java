// Stand-in for Minecraft's CreativeModeInventoryScreen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.gui.CreativeTabsScreenPage;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private EditBox searchBox;
    private float scrollOffs;
    private CreativeModeTab selectedTab;
    private final CreativeTabsScreenPage currentPage;

    public CreativeModeInventoryScreen(LocalPlayer player, List<CreativeModeTab> tabs) {
        super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
        imageWidth = 195; imageHeight = 136;
        currentPage = new CreativeTabsScreenPage(tabs);
        selectedTab = tabs.isEmpty() ? null : tabs.getFirst();
    }

    @Override protected void init() {
        super.init();
        searchBox = addRenderableWidget(new EditBox(font, leftPos + 82, topPos + 6, 80, 9, Component.translatable("itemGroup.search")));
        if (selectedTab != null) selectTab(selectedTab);
    }
    private boolean is(String path) {
        ResourceLocation id = selectedTab == null ? null : BuiltInRegistries.CREATIVE_MODE_TAB.getKey(selectedTab);
        return id != null && id.getPath().equals(path);
    }
    public boolean isInventoryOpen() { return is("inventory"); }
    public CreativeTabsScreenPage getCurrentPage() { return currentPage; }
    private int getTabX(CreativeModeTab tab) { return 27 * (currentPage.getVisibleTabs().indexOf(tab) % 5); }
    private int getTabY(CreativeModeTab tab) { return currentPage.getVisibleTabs().indexOf(tab) < 5 ? -28 : imageHeight - 4; }
    private void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        scrollOffs = 0;
        // Unlike the game, the tab's display items are never copied into menu.items, and the
        // inventory tab does not swap in the player's inventory slots, so the grid shows whatever
        // items already held.
        menu.scrollTo(0);
        boolean search = is("search");
        searchBox.setVisible(search);
        searchBox.setCanLoseFocus(!search);
        searchBox.setFocused(search);
    }
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (CreativeModeTab tab : currentPage.getVisibleTabs()) {
            double x = mouseX - leftPos - getTabX(tab), y = mouseY - topPos - getTabY(tab);
            // Selects the tab on press; the game only consumes the press and selects the tab when
            // the button is released.
            if (button == 0 && x >= 0 && x < 26 && y >= 0 && y < 32) { selectTab(tab); return true; }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
    @Override protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(ResourceLocation.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png"), leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public final NonNullList<ItemStack> items = NonNullList.create();
        private final SimpleContainer container = new SimpleContainer(45);

        public ItemPickerMenu(Player player) {
            super(null, 0);
            for (int i = 0; i < 45; i++) addSlot(new Slot(container, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
            for (int i = 0; i < 9; i++) addSlot(new Slot(player.getInventory(), i, 9 + i * 18, 112));
        }
        public void scrollTo(float pos) {
            int offset = Math.max(0, Math.round(pos * ((items.size() + 8) / 9 - 5)));
            for (int i = 0; i < 45; i++) container.setItem(i, offset * 9 + i < items.size() ? items.get(offset * 9 + i) : ItemStack.EMPTY);
        }
        /**
         * Always returns empty and changes nothing; the game clears the item in a hotbar slot when
         * one of the last nine slots is shift-clicked.
         */
        @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
        @Override public boolean stillValid(Player player) { return true; }
    }
}
