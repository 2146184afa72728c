// Stand-in for Minecraft's InventoryScreen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() { }

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int scale,
            float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        guiGraphics.record("entity " + entity.getType() + " " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + scale);
    }
}
