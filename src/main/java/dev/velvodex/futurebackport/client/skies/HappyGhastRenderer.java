/*
 * Renders the happy ghast with one of two baked models. Each frame it swaps the active model,
 * shadow and scale per entity, so adults and babies share one renderer. An equipment layer draws,
 * on adults only, harness straps and goggles textured by harness colour, plus a rope overlay while
 * towing. harnessLayer defines the mesh that the constructor bakes for that layer from
 * SkiesClient.HARNESS.
 */
package dev.velvodex.futurebackport.client.skies;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.velvodex.futurebackport.skies.HappyGhast;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Happy ghast renderer with adult/baby model selection, scaling, and harness and rope layers. */
public final class HappyGhastRenderer extends MobRenderer<HappyGhast, HappyGhastModel> {
    private final HappyGhastModel adult;
    private final HappyGhastModel baby;

    public HappyGhastRenderer(EntityRendererProvider.Context context) {
        // The adult model goes to super, so the inherited model field starts as the adult, with a
        // shadow radius of 2.
        super(context, new HappyGhastModel(context.bakeLayer(SkiesClient.ADULT)), 2F);
        adult = model;
        // The baby model is baked from its own layer and used only by the swap in render.
        baby = new HappyGhastModel(context.bakeLayer(SkiesClient.BABY));
        addLayer(new EquipmentLayer(this, context.bakeLayer(SkiesClient.HARNESS)));
    }

    @Override
    public ResourceLocation getTextureLocation(HappyGhast ghast) {
        return ResourceLocation.withDefaultNamespace("textures/entity/ghast/"
                + (ghast.isBaby() ? "happy_ghast_baby" : "happy_ghast") + ".png");
    }

    @Override
    public void render(HappyGhast ghast, float yaw, float partial, PoseStack pose,
            MultiBufferSource buffers, int light) {
        // The inherited model field is reassigned before super.render, which draws whatever model
        // is current. Each ghast therefore gets the matching mesh even when babies and adults
        // render in the same frame.
        model = ghast.isBaby() ? baby : adult;
        // The shadow radius is set alongside the model so it follows the chosen size.
        shadowRadius = ghast.isBaby() ? 0.5F : 2F;
        super.render(ghast, yaw, partial, pose, buffers, light);
    }

    @Override
    protected void scale(HappyGhast ghast, PoseStack pose, float partialTick) {
        // Adults are drawn at twice model size and babies at 0.95.
        float size = ghast.isBaby() ? 0.95F : 2F;
        pose.scale(size, size, size);
    }

    public static LayerDefinition harnessLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // straps and rope_body share the same box. rope_body is inflated by 0.4 so it sits just
        // outside the straps, and each is drawn with its own texture.
        root.addOrReplaceChild("straps", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-16F, -8F, -16F, 32F, 32F, 32F), PartPose.ZERO);
        root.addOrReplaceChild("rope_body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-16F, -8F, -16F, 32F, 32F, 32F, new CubeDeformation(0.4F)), PartPose.ZERO);
        // The goggles are a 32x10x10 bar inflated by 0.3, textured from row 64 and placed toward
        // the front.
        root.addOrReplaceChild("goggles", CubeListBuilder.create().texOffs(0, 64)
                .addBox(-16F, -5F, -5F, 32F, 10F, 10F, new CubeDeformation(0.3F)),
                PartPose.offset(0F, 4F, -11F));
        return LayerDefinition.create(mesh, 128, 128);
    }

    private static final class EquipmentLayer extends RenderLayer<HappyGhast, HappyGhastModel> {
        private final ModelPart root;

        private EquipmentLayer(HappyGhastRenderer renderer, ModelPart root) {
            super(renderer);
            this.root = root;
        }

        @Override
        public void render(PoseStack pose, MultiBufferSource buffers, int light,
                HappyGhast ghast, float limb, float speed, float partial, float age,
                float yaw, float pitch) {
            // Babies and invisible ghasts get no harness or rope.
            if (ghast.isBaby() || ghast.isInvisible()) return;
            if (ghast.hasHarness()) {
                // The goggles part is shared, so its position is rewritten each frame. With a
                // controlling passenger it sits at y 4, level. Without one it is raised to y -6
                // and tipped by -0.785398 rad (about -45 degrees).
                ModelPart goggles = root.getChild("goggles");
                boolean controlled = ghast.getControllingPassenger() != null;
                goggles.y = controlled ? 4F : -6F;
                goggles.xRot = controlled ? 0F : -0.785398F;
                // The texture name is built from the harness colour's getName() followed by
                // _harness.png.
                var harness = ResourceLocation.withDefaultNamespace("textures/entity/equipment/"
                        + "happy_ghast_body/" + ghast.harnessColor().getName() + "_harness.png");
                VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(harness));
                root.getChild("straps").render(pose, consumer, light, OverlayTexture.NO_OVERLAY);
                goggles.render(pose, consumer, light, OverlayTexture.NO_OVERLAY);
            }
            // Checked independently of the harness, so a towing ghast can show rope with or
            // without straps.
            if (ghast.isTowing()) {
                var rope = ResourceLocation.withDefaultNamespace("textures/entity/ghast/happy_ghast_ropes.png");
                root.getChild("rope_body").render(pose, buffers.getBuffer(
                        RenderType.entityCutoutNoCull(rope)), light, OverlayTexture.NO_OVERLAY);
            }
        }
    }
}
