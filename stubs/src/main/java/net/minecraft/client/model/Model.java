// Stand-in for Minecraft's Model (not the game): only what futurebackport calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    /**
     * Fixed here; the game's models pick their render type when built.
     */
    public RenderType renderType(ResourceLocation texture) { return RenderType.entityCutoutNoCull(texture); }
    public final void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay) { renderToBuffer(pose, buffer, light, overlay, -1); }
    public abstract void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color);
}
