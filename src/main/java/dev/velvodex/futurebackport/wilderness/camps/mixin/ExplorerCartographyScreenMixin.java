/*
 * Changes how the cartography table screen draws an explorer map placed with paper: the preview
 * shows as not zoomable and an error sprite appears. Both hooks run inside renderBg on every frame
 * and share blockedZoom to decide. One rewrites an argument of the renderResultingMap call; the
 * other draws the sprite once the background is finished. Only drawing changes here; the menu's
 * own result is not touched.
 */
package dev.velvodex.futurebackport.wilderness.camps.mixin;

import dev.velvodex.futurebackport.wilderness.camps.ExplorerMapItem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(CartographyTableScreen.class)
abstract class ExplorerCartographyScreenMixin extends AbstractContainerScreen<CartographyTableMenu> {
    protected ExplorerCartographyScreenMixin(CartographyTableMenu menu, Inventory inventory,
                                             Component title) {
        super(menu, inventory, title);
    }

    // An explorer map with paper would be a zoom-out, which is not allowed
    private boolean futurebackport$blockedZoom() {
        // True only when slot 0 holds an explorer map and slot 1 holds paper at the same time.
        return menu.getSlot(0).getItem().getItem() instanceof ExplorerMapItem
                && menu.getSlot(1).getItem().is(Items.PAPER);
    }

    /**
     * The descriptor pins the target to the call taking GuiGraphics, MapId, MapItemSavedData and
     * then four booleans.
     */
    @ModifyArgs(
            method = "renderBg",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/inventory/CartographyTableScreen;renderResultingMap"
                            + "(Lnet/minecraft/client/gui/GuiGraphics;"
                            + "Lnet/minecraft/world/level/saveddata/maps/MapId;"
                            + "Lnet/minecraft/world/level/saveddata/maps/MapItemSavedData;"
                            + "ZZZZ)V"
            )
    )
    private void futurebackport$showUnzoomedMap(Args args) {
        // Argument indexes run 0 for graphics, 1 for the map id, 2 for the data and 3 to 6 for the
        // booleans; otherwise all arguments pass through unchanged.
        if (this.futurebackport$blockedZoom()) {
            // Last boolean argument marks the map as not zoomable
            args.set(6, true);
        }
    }

    /**
     * Injecting at TAIL draws the sprite over everything renderBg has already drawn.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void futurebackport$showZoomError(GuiGraphics graphics, float partialTick, int mouseX, int mouseY,
                                              CallbackInfo ci) {
        if (this.futurebackport$blockedZoom()) {
            // The 28 by 21 sprite is placed 35 and 31 pixels from the container's top-left corner.
            graphics.blitSprite(
                    ResourceLocation.withDefaultNamespace("container/cartography_table/error"),
                    this.leftPos + 35,
                    this.topPos + 31,
                    28,
                    21
            );
        }
    }
}
