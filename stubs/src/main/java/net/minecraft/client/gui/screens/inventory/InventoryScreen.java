// Stand-in for Minecraft's InventoryScreen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> implements RecipeUpdateListener {
    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();

    public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting")); }
    @Override public RecipeBookComponent getRecipeBookComponent() { return recipeBookComponent; }
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { return recipeBookComponent.mouseClicked(mouseX, mouseY, button) || super.mouseClicked(mouseX, mouseY, button); }

    @Override protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png"), leftPos, topPos, 0, 0, imageWidth, imageHeight);
        if (minecraft.player != null) renderEntityInInventoryFollowsMouse(guiGraphics, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78, 30, 0.0625F, mouseX, mouseY, minecraft.player);
    }

    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int scale,
            float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // Records the entity's type and box instead of drawing it; the mouse position and yOffset
        // are ignored, where the game turns the entity toward the mouse.
        guiGraphics.record("entity " + entity.getType() + " " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + scale);
    }
}
