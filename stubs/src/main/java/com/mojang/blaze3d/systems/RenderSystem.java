// Stand-in for Mojang's RenderSystem (not the game): records the render state futurebackport sets.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import com.mojang.blaze3d.platform.GlStateManager.DestFactor;
import com.mojang.blaze3d.platform.GlStateManager.SourceFactor;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Only stores state in public fields, whereas the game's RenderSystem checks the render thread and
 * forwards each change to GlStateManager.
 */
public final class RenderSystem {
    public static boolean blend, depthMask = true;
    public static List<Enum<?>> blendFunc = List.of(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA, SourceFactor.ONE, DestFactor.ZERO);
    public static Supplier<ShaderInstance> shader;
    public static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    public static float[] shaderColor = {1, 1, 1, 1};

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void depthMask(boolean flag) { depthMask = flag; }
    public static void defaultBlendFunc() { blendFuncSeparate(SourceFactor.SRC_ALPHA, DestFactor.ONE_MINUS_SRC_ALPHA, SourceFactor.ONE, DestFactor.ZERO); }
    public static void blendFuncSeparate(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) { blendFunc = List.of(src, dst, srcAlpha, dstAlpha); }
    /**
     * Keeps the supplier itself; the game calls get() right away.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures.put(unit, texture); }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[] {r, g, b, a}; }
}
