// Stand-in for Minecraft's Screen (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Screen(Component title) { this.title = title; }
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { }
}
