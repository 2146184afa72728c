// Stand-in for Minecraft's GuiGraphics (not the game): only what futurebackport calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

public class GuiGraphics {
    /**
     * Every draw call appends one text line here instead of rendering, and nothing ever clears the
     * list.
     */
    private final List<String> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width, height;
    private String color = "";

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }
    /**
     * A fixed 427 by 240 here; the game reports the window's GUI-scaled size.
     */
    public GuiGraphics() { this(427, 240); }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public PoseStack pose() { return pose; }
    public void flush() { draws.add("flush"); }
    public void setColor(float r, float g, float b, float a) { color = r == 1 && g == 1 && b == 1 && a == 1 ? "" : " color " + r + " " + g + " " + b + " " + a; }

    private String at(float x, float y) {
        Vector3f v = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return Math.round(v.x) + " " + Math.round(v.y);
    }
    public void record(String draw) { draws.add(draw); }
    public List<String> draws() { return Collections.unmodifiableList(draws); }

    public void fill(int x1, int y1, int x2, int y2, int color) { draws.add("fill " + at(x1, y1) + " " + at(x2, y2) + " " + Integer.toHexString(color)); }
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blit(texture, x, y, (float) u, v, width, height, 256, 256); }
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        draws.add("blit " + texture + " " + at(x, y) + " " + (int) u + " " + (int) v + " " + width + " " + height + color);
    }
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) { draws.add("sprite " + sprite + " " + at(x, y) + " " + width + " " + height + color); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        draws.add("text " + text.getString() + " " + at(x, y) + " " + Integer.toHexString(color));
        return x + font.width(text);
    }
    public void renderItem(ItemStack stack, int x, int y) { renderItem(stack, x, y, 0); }
    public void renderItem(ItemStack stack, int x, int y, int seed) { Minecraft mc = Minecraft.getInstance(); renderItem(mc.player, mc.level, stack, x, y, seed, 0); }
    private void renderItem(@Nullable LivingEntity entity, @Nullable Level level, ItemStack stack, int x, int y, int seed, int guiOffset) {
        if (!stack.isEmpty()) draws.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + at(x, y));
    }
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // An empty stack has count 0, so it records a count line where the game draws nothing;
        // durability bars and cooldown overlays are never recorded.
        if (stack.getCount() != 1) draws.add("count " + stack.getCount() + " " + at(x, y));
    }
}
