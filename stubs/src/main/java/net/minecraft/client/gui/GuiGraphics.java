// Stand-in for Minecraft's GuiGraphics (not the game): only what futurebackport calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<String> draws = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        draws.add("blit " + texture + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        draws.add("sprite " + sprite + " " + x + " " + y + " " + width + " " + height);
    }

    public void record(String draw) { draws.add(draw); }
    public List<String> draws() { return Collections.unmodifiableList(draws); }
}
