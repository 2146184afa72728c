// Stand-in for Minecraft's LivingEntityRenderer (not the game): runs the model and layers into the given buffers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        model.riding = entity.isPassenger();
        model.young = entity.isBaby();
        float bodyRot = entity.yBodyRotO + partialTick * Mth.wrapDegrees(entity.yBodyRot - entity.yBodyRotO);
        float headYaw = entity.yHeadRotO + partialTick * Mth.wrapDegrees(entity.yHeadRot - entity.yHeadRotO) - bodyRot;
        float headPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot()), age = entity.tickCount + partialTick, scale = entity.getScale();
        poseStack.scale(scale, scale, scale);
        setupRotations(entity, poseStack, age, bodyRot, partialTick, scale);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        // A baby's limb swing is not sped up here, unlike the game, which triples it for babies.
        float limbSwing = entity.walkAnimation.position(partialTick), limbSwingAmount = Math.min(1.0F, entity.walkAnimation.speed(partialTick));
        model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        model.setupAnim(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
        // Translucent and glowing are always false here, so an invisible entity's body is never
        // drawn; the game draws it translucent or as an outline when it should still be seen.
        RenderType type = getRenderType(entity, !entity.isInvisible(), false, false);
        if (type != null) model.renderToBuffer(poseStack, buffer.getBuffer(type), packedLight, getOverlayCoords(entity, getWhiteOverlayProgress(entity, partialTick)), -1);
        if (!entity.isSpectator()) {
            for (RenderLayer<T, M> layer : layers) layer.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, age, headYaw, headPitch);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    protected RenderType getRenderType(T entity, boolean visible, boolean translucent, boolean glowing) {
        ResourceLocation texture = getTextureLocation(entity);
        return translucent ? RenderType.itemEntityTranslucentCull(texture) : visible ? model.renderType(texture) : glowing ? RenderType.outline(texture) : null;
    }

    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (entity.hurtTime > 0 || entity.deathTime > 0 ? 3 : 10) << 16;
    }

    /**
     * Only body yaw and death tilt are applied; the game also shakes frozen entities and turns
     * sleeping, spin-attacking and upside-down ones.
     */
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        if (entity.deathTime > 0) poseStack.mulPose(Axis.ZP.rotationDegrees(Math.min(1.0F, (float) Math.sqrt((entity.deathTime + partialTick - 1.0F) / 20.0F * 1.6F)) * 90.0F));
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) { }
    protected float getWhiteOverlayProgress(T entity, float partialTick) { return 0.0F; }
}
