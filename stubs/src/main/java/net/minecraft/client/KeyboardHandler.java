// Stand-in for Minecraft's KeyboardHandler (not the game): a key pressed on a screen, with NeoForge's ScreenEvent.KeyPressed.Pre first.
package net.minecraft.client;

import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Every call counts as a press, and with no screen open nothing happens, unlike Minecraft.
     */
    public void keyPress(int key, int scanCode, int modifiers) {
        if (minecraft.screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(minecraft.screen, key, scanCode, modifiers)).isCanceled()) {
            minecraft.screen.keyPressed(key, scanCode, modifiers);
        }
    }
}
