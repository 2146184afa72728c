// Stand-in for Minecraft's StateSwitchingButton (not the game): only what futurebackport calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class StateSwitchingButton extends AbstractWidget {
    protected boolean isStateTriggered;

    public StateSwitchingButton(int x, int y, int width, int height, boolean initialState) { super(x, y, width, height, Component.empty()); isStateTriggered = initialState; }
    public boolean isStateTriggered() { return isStateTriggered; }
    public void setStateTriggered(boolean triggered) { isStateTriggered = triggered; }
}
