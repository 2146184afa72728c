// Stand-in for Minecraft's AbstractWidget (not the game): only what futurebackport calls.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private int x, y;
    protected int width, height;
    private Component message;
    public boolean visible = true, active = true;
    private boolean focused;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public int getX() { return x; }
    public int getY() { return y; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    @Override public boolean isFocused() { return focused; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Nullable public Tooltip getTooltip() { return tooltip; }
    public void setTooltip(@Nullable Tooltip tooltip) { this.tooltip = tooltip; }
    public boolean isMouseOver(double mouseX, double mouseY) { return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here; the game plays the button click sound before calling
        // onClick.
        onClick(mouseX, mouseY);
        return true;
    }
    @Override public boolean mouseReleased(double mouseX, double mouseY, int button) { return button == 0; }
    public void onClick(double mouseX, double mouseY) { }
}
