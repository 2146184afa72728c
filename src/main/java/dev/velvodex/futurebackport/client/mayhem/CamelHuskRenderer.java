/*
 * Renders the camel husk with the vanilla camel renderer and geometry but its own texture, and
 * adds a layer that draws a saddle. The saddle uses a second camel model with a dedicated saddle
 * texture. On each render it copies the parent model's state and is posed with the same inputs, so
 * it moves with the body.
 */
package dev.velvodex.futurebackport.client.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CamelModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CamelRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.camel.Camel;

public final class CamelHuskRenderer extends CamelRenderer {
    public CamelHuskRenderer(EntityRendererProvider.Context context) {
        // Passing the camel layer gives the husk exactly the camel's geometry; only the texture
        // differs.
        super(context, ModelLayers.CAMEL);
        this.addLayer(new RenderLayer<Camel,
                CamelModel<Camel>>(this) {
            // A separate model instance holds the saddle's pose without disturbing the body model.
            private final CamelModel<Camel> saddle = new CamelModel<>(context.bakeLayer(ModelLayers.CAMEL));

            @Override
            public void render(
                    PoseStack pose,
                    MultiBufferSource buffers,
                    int light,
                    Camel camel,
                    float limbSwing,
                    float limbSwingAmount,
                    float partialTick,
                    float age,
                    float yRotation,
                    float xRotation) {
                // Unsaddled or invisible camels skip the saddle entirely.
                if (!camel.isSaddled() || camel.isInvisible()) {
                    return;
                }
                // State is copied before setupAnim, so shared flags such as young match the parent
                // before the saddle is posed.
                this.getParentModel().copyPropertiesTo(this.saddle);
                this.saddle.setupAnim(camel, limbSwing, limbSwingAmount, age, yRotation, xRotation);
                // Drawn opaque white with no hurt overlay, so the saddle texture appears exactly
                // as authored.
                this.saddle.renderToBuffer(
                        pose,
                        buffers.getBuffer(RenderType.entityCutoutNoCull(
                                ResourceLocation.withDefaultNamespace(
                                        "textures/entity/equipment/camel_husk_saddle/saddle.png"))),
                        light,
                        OverlayTexture.NO_OVERLAY,
                        0xFFFFFFFF);
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(Camel camel) {
        return ResourceLocation.withDefaultNamespace(
                "textures/entity/camel/camel_husk.png");
    }
}
