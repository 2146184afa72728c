// Stand-in for Minecraft's CartographyTableScreen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class CartographyTableScreen extends AbstractContainerScreen<CartographyTableMenu> {
    public CartographyTableScreen(CartographyTableMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(ResourceLocation.withDefaultNamespace("textures/gui/container/cartography_table.png"), leftPos, topPos, 0, 0, imageWidth, imageHeight);
        ItemStack extra = menu.getSlot(1).getItem();
        MapId id = menu.getSlot(0).getItem().get(DataComponents.MAP_ID);
        MapItemSavedData data = id == null || minecraft.level == null ? null : minecraft.level.getMapData(id);
        // The last flag here is scale >= 4 alone; the game sets it when the map is locked, or when
        // paper is added to a map already at scale 4, and then draws an error icon.
        renderResultingMap(guiGraphics, id, data, extra.is(Items.PAPER), extra.is(Items.MAP), extra.is(Items.GLASS_PANE), data != null && data.scale >= 4);
    }

    private void renderResultingMap(GuiGraphics guiGraphics, @Nullable MapId mapId, @Nullable MapItemSavedData mapData, boolean zoom, boolean copy, boolean lock, boolean maxScale) {
        guiGraphics.record("map " + (mapId == null ? "none" : mapId.id()) + " zoom=" + zoom + " copy=" + copy + " lock=" + lock + " maxScale=" + maxScale);
    }
}
