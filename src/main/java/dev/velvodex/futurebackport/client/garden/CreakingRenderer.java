/*
 * Builds the Creaking's renderer from three parts: a model baked at GardenClient.CREAKING_LAYER, a
 * fixed body texture, and an extra eyes layer that depends on the entity's state.
 */
package dev.velvodex.futurebackport.client.garden;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.garden.Creaking;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Creaking; its emissive eyes show only while it is active or crumbling.
 */
public final class CreakingRenderer extends MobRenderer<Creaking, CreakingModel> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/creaking/creaking.png");

    public CreakingRenderer(EntityRendererProvider.Context context) {
        // The 0.45 is the radius of the shadow drawn under the entity.
        super(context, new CreakingModel(context.bakeLayer(GardenClient.CREAKING_LAYER)), 0.45F);
        addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                // Both textures use the vanilla namespace, so they are looked up in the base
                // game's assets rather than this mod's.
                return RenderType.eyes(ResourceLocation.withDefaultNamespace(
                        "textures/entity/creaking/creaking_eyes.png"));
            }

            @Override
            public void render(PoseStack pose, MultiBufferSource buffers, int light, Creaking entity,
                               float swing, float amount, float partial, float age, float yaw,
                               float pitch) {
                // Checking crumbleTicks keeps the eyes drawn during crumbling even when active()
                // is false.
                if (entity.active() || entity.crumbleTicks() > 0) {
                    super.render(pose, buffers, light, entity, swing, amount, partial, age, yaw, pitch);
                }
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(Creaking entity) {
        // The same texture is used for every Creaking, whatever its state.
        return TEXTURE;
    }
}
