/*
 * Draws the nautilus container screen using the horse GUI textures. renderBg centres the
 * background and adds the saddle and armor slot frames only when the nautilus reports those slots
 * usable. It then draws the nautilus itself, turning to follow the mouse, and render adds
 * tooltips. The nautilus comes from the menu and may be absent, in which case only the background
 * is drawn.
 */
package dev.velvodex.futurebackport.client.mayhem;

import dev.velvodex.futurebackport.mayhem.Nautilus;
import dev.velvodex.futurebackport.mayhem.NautilusMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;

/**
 * The nautilus inventory, drawn on the vanilla horse screen: the nautilus on the left, its saddle
 * and armor slots beside it, the player inventory below.
 */
public final class NautilusScreen extends AbstractContainerScreen<NautilusMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/horse.png");
    private static final ResourceLocation SADDLE_SLOT = ResourceLocation.withDefaultNamespace("container/horse/saddle_slot");
    private static final ResourceLocation ARMOR_SLOT = ResourceLocation.withDefaultNamespace("container/horse/armor_slot");

    public NautilusScreen(NautilusMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Centres the image within the window; every blit below is offset from this corner.
        int left = (width - imageWidth) / 2;
        int top = (height - imageHeight) / 2;
        graphics.blit(BACKGROUND, left, top, 0, 0, imageWidth, imageHeight);
        Nautilus nautilus = menu.nautilus();
        if (nautilus == null) {
            return;
        }
        // Slot frames only where the menu's slots are active, as on the horse screen.
        if (nautilus.isSaddleable()) {
            // The frames sit at x 7, y 17 and y 35 inside the image and are 18 pixels square.
            graphics.blitSprite(SADDLE_SLOT, left + 7, top + 17, 18, 18);
        }
        if (nautilus.canUseSlot(EquipmentSlot.BODY)) {
            graphics.blitSprite(ARMOR_SLOT, left + 7, top + 35, 18, 18);
        }
        // The nautilus is drawn into the box from (26, 18) to (78, 70) of the image at scale 17,
        // turning toward the mouse.
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, left + 26, top + 18, left + 78, top + 70,
                17, 0.25F, mouseX, mouseY, nautilus);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Called after super so the tooltip for a hovered slot draws above everything else.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
