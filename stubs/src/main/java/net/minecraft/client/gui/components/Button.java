// Stand-in for Minecraft's Button (not the game): only what futurebackport calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    public interface OnPress { void onPress(Button button); }

    /**
     * Public here; the game's constructor is protected, also takes a narration supplier, and
     * buttons are made through Button.builder.
     */
    public Button(int x, int y, int width, int height, Component message, OnPress onPress) { super(x, y, width, height, message); this.onPress = onPress; }
    @Override public void onClick(double mouseX, double mouseY) { onPress.onPress(this); }
}
