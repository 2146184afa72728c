// Stand-in for Minecraft's EditBox (not the game): only what futurebackport calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private boolean canLoseFocus = true;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setCanLoseFocus(boolean canLoseFocus) { this.canLoseFocus = canLoseFocus; }
    @Override public void setFocused(boolean focused) { if (canLoseFocus || focused) super.setFocused(focused); }
    public String getValue() { return value; }
    /**
     * Stores the text as given; the game rejects text its filter refuses, cuts it to the maximum
     * length (32 by default) and notifies the responder.
     */
    public void setValue(String value) { this.value = value; }
    @Override public void onClick(double mouseX, double mouseY) { setFocused(true); }
}
