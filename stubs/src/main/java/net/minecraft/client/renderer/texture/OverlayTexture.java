// Stand-in for Minecraft's OverlayTexture (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
