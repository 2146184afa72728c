// Stand-in for Minecraft's Font (not the game): only what futurebackport calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character counts as 6 pixels here; the game adds up each glyph's own advance width.
     */
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
}
