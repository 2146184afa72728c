// Stand-in for Minecraft's GuiEventListener (not the game): only what futurebackport calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    void setFocused(boolean focused);

    boolean isFocused();
}
