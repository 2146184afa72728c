// Stand-in for Minecraft's MouseHandler (not the game): clicks and scrolls on a screen at the cursor, with NeoForge's ScreenEvent Pre events first.
package net.minecraft.client;

import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }
    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public void onMove(double x, double y) { xpos = x; ypos = y; }

    public void onPress(int button) {
        if (minecraft.screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(minecraft.screen, button)).isCanceled()) {
            // Cursor coordinates reach the screen as stored here; the game first scales window
            // pixels to GUI-scaled coordinates.
            minecraft.screen.mouseClicked(xpos, ypos, button);
        }
    }

    public void onScroll(double deltaY) {
        if (minecraft.screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(minecraft.screen, deltaY)).isCanceled()) {
            minecraft.screen.mouseScrolled(xpos, ypos, 0, deltaY);
        }
    }
}
