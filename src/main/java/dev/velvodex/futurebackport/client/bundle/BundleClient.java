/*
 * Client side of bundle selection: a tooltip grid shows a bundle's visible items with the selected
 * one outlined, and a scroll handler changes the selection. The mod-bus class registers the grid
 * for SelectableBundleTooltip data, and the nested Events class listens on the game bus for
 * scrolls in container screens. A scroll first cycles the stack locally through BundleActions so
 * the tooltip updates at once, then sends the same step to the server in a BundleSelectionPayload.
 */
package dev.velvodex.futurebackport.client.bundle;

import dev.velvodex.futurebackport.bundle.BundleActions;
import dev.velvodex.futurebackport.bundle.BundleSelectionPayload;
import dev.velvodex.futurebackport.bundle.SelectableBundleTooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BundleClient {
    @SubscribeEvent
    public static void register(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(SelectableBundleTooltip.class, Grid::new);
    }
    /**
     * With no bus given, this class uses the default game bus, which is where screen events are
     * posted.
     */
    @EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
    public static final class Events {
        // Scrolling over a bundle (carried or hovered) cycles its selected item.
        @SubscribeEvent public static void scroll(ScreenEvent.MouseScrolled.Pre event) {
            if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || event.getScrollDeltaY() == 0) return;
            AbstractContainerMenu menu = screen.getMenu();
            // A carried bundle takes priority over the hovered slot, and slot stays -1 to tell the
            // server the carried stack is meant.
            ItemStack stack = menu.getCarried();
            int slot = -1;
            if (stack.isEmpty()) {
                Slot hovered = screen.getSlotUnderMouse();
                if (hovered == null) return;
                stack = hovered.getItem();
                // index is the slot's position across the whole menu, which the payload pairs with
                // containerId.
                slot = hovered.index;
            }
            // Non-bundles and bundles with no visible items are left alone, so the scroll reaches
            // the screen as usual.
            if (!BundleActions.isBundle(stack) || BundleActions.visibleCount(stack) == 0) return;
            // Scrolling up (a positive delta) moves to the previous item, and scrolling down moves
            // to the next.
            int direction = event.getScrollDeltaY() > 0 ? -1 : 1;
            BundleActions.cycle(stack, direction);
            PacketDistributor.sendToServer(new BundleSelectionPayload(menu.containerId, slot, direction));
            // Cancelling stops the screen from also handling a scroll the bundle has already used.
            event.setCanceled(true);
        }
    }
    private record Grid(SelectableBundleTooltip data) implements ClientTooltipComponent {
        private int rows() {
            // Four cells per row, rounded up: 5 visible items need (5+3)/4 = 2 rows, and an empty
            // bundle still gets one empty row.
            return Math.max(1, (BundleActions.visibleCount(data.bundle()) + 3) / 4);
        }
        @Override public int getHeight() {
            // Each row is 20 pixels tall; the extra 12 hold the footer line drawn under the grid.
            return rows() * 20 + 12;
        }
        @Override public int getWidth(Font font) {
            // At least four 20-pixel cells wide, or wider when the scroll hint text needs the
            // room.
            return Math.max(80, font.width(Component.translatable("futurebackport.bundle.scroll")));
        }
        @Override public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            BundleContents contents = BundleActions.contents(data.bundle());
            int selected = BundleActions.selected(data.bundle());
            int count = BundleActions.visibleCount(data.bundle());
            for (int i = 0; i < rows() * 4; i++) {
                int sx = x + i % 4 * 20, sy = y + i / 4 * 20;
                // Each cell is a 19-pixel frame, gold when selected and purple otherwise, and the
                // 17-pixel dark fill drawn over it leaves a one-pixel border. No cell is
                // highlighted when the bundle shows no items.
                graphics.fill(sx, sy, sx + 19, sy + 19, i == selected && count > 0 ? 0xFFF5C35A : 0xFF55155D);
                graphics.fill(sx + 1, sy + 1, sx + 18, sy + 18, 0xFF24202B);
                // Cells past the visible count stay empty to fill out the last row.
                if (i < count) {
                    ItemStack stack = contents.getItemUnsafe(i);
                    graphics.renderItem(stack, sx + 2, sy + 2);
                    graphics.renderItemDecorations(font, stack, sx + 2, sy + 2);
                }
            }
            // When the bundle holds more stacks than are shown, the footer gives the hidden count;
            // otherwise it shows the scroll hint.
            if (contents.size() > count)
                graphics.drawString(font, Component.translatable("futurebackport.bundle.more", contents.size() - count), x, y + rows() * 20 + 2, 0xFFAAAAAA, false);
            else
                graphics.drawString(font, Component.translatable("futurebackport.bundle.scroll"), x, y + rows() * 20 + 2, 0xFFAAAAAA, false);
        }
    }
}
