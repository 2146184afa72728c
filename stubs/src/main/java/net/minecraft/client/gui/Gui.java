// Stand-in for Minecraft's Gui (not the game): the HUD layers, each drawn inside NeoForge's RenderGuiLayerEvent.Pre, and the open screen with ScreenEvent.Render.Post.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Draws one frame into the given graphics; the vanilla layers themselves draw their name, so a cancelled layer is seen missing. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        for (ResourceLocation layer : VanillaGuiLayers.ALL) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled()) graphics.record("layer " + layer);
        }
        if (minecraft.screen != null) {
            // The game draws the open screen from its GameRenderer, not from Gui, and posts
            // ScreenEvent.Render.Pre first; here only Post is sent.
            minecraft.screen.render(graphics, mouseX, mouseY, 0.0F);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(minecraft.screen, graphics, mouseX, mouseY));
        }
    }
}
