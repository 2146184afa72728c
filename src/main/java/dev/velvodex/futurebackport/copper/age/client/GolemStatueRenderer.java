/*
 * Draws statue block entities with a golem model baked from the shared golem layer. The model is
 * posed from the block state's POSE, turned by its FACING, and skinned with the texture for the
 * block's age. Nothing is drawn unless the state's block is a GolemStatueBlock.
 */
package dev.velvodex.futurebackport.copper.age.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.velvodex.futurebackport.copper.age.GolemStatueBlock;
import dev.velvodex.futurebackport.copper.age.GolemStatueEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public final class GolemStatueRenderer implements BlockEntityRenderer<GolemStatueEntity> {

    private final CopperGolemModel model;

    public GolemStatueRenderer(BlockEntityRendererProvider.Context context) {
        model = new CopperGolemModel(context.bakeLayer(CopperAgeClient.GOLEM_LAYER));
    }

    @Override
    public void render(GolemStatueEntity statue, float partial, PoseStack stack,
            MultiBufferSource buffers, int light, int overlay) {
        if (!(statue.getBlockState().getBlock() instanceof GolemStatueBlock block)) {
            return;
        }
        // One model instance serves every statue, so its pose is reset before each draw.
        model.statue(statue.getBlockState().getValue(GolemStatueBlock.POSE));
        stack.pushPose();
        // Centres the model on the block and lifts it 1.5, then rotates by facing; toYRot gives
        // 180 for north (no turn) and 0 for south (half a turn). The scale flips x and y.
        stack.translate(0.5D, 1.5D, 0.5D);
        stack.mulPose(Axis.YP.rotationDegrees(180.0F
                - statue.getBlockState().getValue(GolemStatueBlock.FACING).toYRot()));
        stack.scale(-1.0F, -1.0F, 1.0F);
        model.renderToBuffer(stack, buffers.getBuffer(
                RenderType.entityCutoutNoCull(CopperGolemRenderer.skin(block.age()))), light, overlay);
        stack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(GolemStatueEntity statue) {
        // Statues are drawn even when their block position lies outside the view.
        return true;
    }
}
