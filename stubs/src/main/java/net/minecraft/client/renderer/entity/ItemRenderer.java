// Stand-in for Minecraft's ItemRenderer (not the game): records the items it is asked to draw and runs their custom item renderer.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<Draw> draws = new ArrayList<>();

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        // Records each draw in draws instead of drawing the model's quads. Only a model that is a
        // custom renderer goes on to the item's custom renderer.
        if (model == null) model = Minecraft.getInstance().getModelManager().getItemModel(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        draws.add(new Draw(stack, displayContext, leftHand, model, new Matrix4f(poseStack.last().pose())));
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (model.isCustomRenderer() && custom != null) custom.renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack,
            MultiBufferSource bufferSource, Level level, int seed) {
        // Level and seed are ignored here, so item model overrides never apply; the game uses them
        // to pick the model.
        if (!stack.isEmpty()) render(stack, displayContext, false, poseStack, bufferSource, packedLight, packedOverlay, null);
    }

    public static VertexConsumer getArmorFoilBuffer(MultiBufferSource bufferSource, RenderType renderType, boolean hasFoil) {
        VertexConsumer base = bufferSource.getBuffer(renderType);
        if (!hasFoil) return base;
        VertexConsumer glint = bufferSource.getBuffer(new RenderType("armor_entity_glint", null));
        return new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) { glint.addVertex(x, y, z); base.addVertex(x, y, z); return this; }
            public VertexConsumer setColor(int r, int g, int b, int a) { glint.setColor(r, g, b, a); base.setColor(r, g, b, a); return this; }
            public VertexConsumer setUv(float u, float v) { glint.setUv(u, v); base.setUv(u, v); return this; }
            public VertexConsumer setUv1(int u, int v) { glint.setUv1(u, v); base.setUv1(u, v); return this; }
            public VertexConsumer setUv2(int u, int v) { glint.setUv2(u, v); base.setUv2(u, v); return this; }
            public VertexConsumer setNormal(float x, float y, float z) { glint.setNormal(x, y, z); base.setNormal(x, y, z); return this; }
        };
    }

    public record Draw(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model, Matrix4f pose) { }
}
