/*
 * Renders copper golems with a body texture picked by golem.age() as an array index. Three extra
 * layers draw the held item, an age-specific eye texture at fixed brightness, and the golem's
 * flower item at the model's antenna. The static skin() lookup is shared with the statue block
 * entity renderer, so both pick the same texture for a given age.
 */
package dev.velvodex.futurebackport.copper.age.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.copper.age.CopperGolem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public final class CopperGolemRenderer extends MobRenderer<CopperGolem, CopperGolemModel> {

    /**
     * Index is the golem's age; each entry becomes a file under textures/entity/copper_golem.
     */
    private static final String[] SKINS = {
            "copper_golem", "copper_golem_exposed", "copper_golem_weathered", "copper_golem_oxidized"};

    public CopperGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new CopperGolemModel(context.bakeLayer(CopperAgeClient.GOLEM_LAYER)), 0.35f);
        addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        addLayer(new RenderLayer<>(this) {
            @Override
            public void render(PoseStack stack, MultiBufferSource buffers, int light,
                    CopperGolem golem, float limb, float amount, float partial,
                    float age, float yaw, float pitch) {
                // Invisible golems skip the eye layer, so glowing eyes don't give them away.
                if (golem.isInvisible()) {
                    return;
                }
                // Maps age to a file suffix; for example, age 2 gives "_weathered" and the texture
                // copper_golem_eyes_weathered.png.
                String suffix = golem.age() == 0 ? "" : new String[] {
                        "", "_exposed", "_weathered", "_oxidized"}[golem.age()];
                ResourceLocation texture = ResourceLocation.withDefaultNamespace(
                        "textures/entity/copper_golem/copper_golem_eyes" + suffix + ".png");
                // Eyes are drawn at full brightness
                getParentModel().renderToBuffer(stack,
                        buffers.getBuffer(RenderType.eyes(texture)),
                        15728640,
                        OverlayTexture.NO_OVERLAY);
            }
        });
        addLayer(new RenderLayer<>(this) {
            @Override
            public void render(PoseStack stack, MultiBufferSource buffers, int light,
                    CopperGolem golem, float limb, float amount, float partial,
                    float age, float yaw, float pitch) {
                // The flower layer draws nothing when the golem holds no flower.
                if (golem.flower().isEmpty()) {
                    return;
                }
                stack.pushPose();
                // Moves the pose stack to the antenna. The scale then shrinks the item to 0.55 and
                // flips y and z so it appears upright in the model's flipped space.
                getParentModel().antenna(stack);
                stack.scale(0.55f, -0.55f, -0.55f);
                // Passing the golem's id as the seed keeps any item-specific variation stable per
                // golem.
                context.getItemRenderer().renderStatic(golem.flower(), ItemDisplayContext.FIXED, light,
                        OverlayTexture.NO_OVERLAY, stack, buffers, golem.level(), golem.getId());
                stack.popPose();
            }
        });
    }

    /**
     * For example, age 3 gives textures/entity/copper_golem/copper_golem_oxidized.png in the
     * default namespace.
     */
    public static ResourceLocation skin(int age) {
        return ResourceLocation.withDefaultNamespace("textures/entity/copper_golem/" + SKINS[age] + ".png");
    }

    @Override
    public ResourceLocation getTextureLocation(CopperGolem golem) {
        return skin(golem.age());
    }
}
