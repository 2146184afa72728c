/*
 * Renders the Frostbite mob with a model, texture and armor chosen by whether it is a baby. The
 * constructor bakes both body models and adds three layers. There is one armor layer for adults,
 * one for babies, and an outer shell that is drawn only on visible adults. Each armor layer draws
 * only when the mob's age matches its own. Before each frame, render swaps the renderer's model
 * field to the matching body, so the body and every layer that reads the parent model see the
 * right geometry.
 */
package dev.velvodex.futurebackport.client.winter;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.winter.Frostbite;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/** Swaps the adult/baby models and draws the armor layers and the adult's outer shell layer. */
public final class FrostbiteRenderer extends HumanoidMobRenderer<Frostbite, FrostbiteModel> {
    /**
     * withDefaultNamespace puts these textures under the minecraft namespace, not the mod's own.
     */
    private static final ResourceLocation
        ADULT = ResourceLocation.withDefaultNamespace("textures/entity/zombie/frostbite.png"),
        BABY = ResourceLocation.withDefaultNamespace("textures/entity/zombie/frostbite_baby.png"),
        OUTER = ResourceLocation.withDefaultNamespace("textures/entity/zombie/frostbite_outer_layer.png");

    private final FrostbiteModel adult;
    private final FrostbiteModel baby;

    public FrostbiteRenderer(final EntityRendererProvider.Context context) {
        // The adult model goes to the parent as its starting model, with a 0.5 shadow radius.
        super(context, new FrostbiteModel(context.bakeLayer(WinterClient.ADULT)), 0.5F);
        // The parent stores its model in the model field, so the adult is read back from there.
        this.adult = model;
        this.baby = new FrostbiteModel(context.bakeLayer(WinterClient.BABY));
        // The loop variable shadows the baby field; inside the layers it is only the age flag.
        for (final boolean baby : new boolean[]{false, true}) {
            addLayer(new HumanoidArmorLayer<>(this,
                new FrostbiteModel(context.bakeLayer(baby ? WinterClient.BABY_ARMOR_INNER : WinterClient.ARMOR_INNER)),
                new FrostbiteModel(context.bakeLayer(baby ? WinterClient.BABY_ARMOR_OUTER : WinterClient.ARMOR_OUTER)),
                context.getModelManager()
            ) {
                @Override
                public void render(final PoseStack pose, final MultiBufferSource buffers, final int light, final Frostbite mob, final float swing, final float amount, final float partial, final float age, final float yaw, final float pitch) {
                    // Without this check, both armor layers would draw on every mob.
                    if (mob.isBaby() == baby) super.render(pose, buffers, light, mob, swing, amount, partial, age, yaw, pitch);
                }
            });
        }
        final FrostbiteModel shell = new FrostbiteModel(context.bakeLayer(WinterClient.OUTER));
        addLayer(new RenderLayer<>(this) {
            @Override
            public void render(final PoseStack pose, final MultiBufferSource buffers, final int light, final Frostbite mob, final float swing, final float amount, final float partial, final float age, final float yaw, final float pitch) {
                // Babies and invisible mobs get no shell.
                if (mob.isBaby() || mob.isInvisible()) return;
                // The shell copies shared state from the current body model, then runs its own
                // animation on the same inputs, so it follows the body's pose.
                getParentModel().copyPropertiesTo(shell);
                shell.setupAnim(mob, swing, amount, age, yaw, pitch);
                shell.renderToBuffer(
                    pose,
                    buffers.getBuffer(RenderType.entityCutoutNoCull(OUTER)),
                    light,
                    LivingEntityRenderer.getOverlayCoords(mob, 0.0F),
                    -1
                );
            }
        });
    }

    @Override
    public void render(final Frostbite mob, final float yaw, final float partial, final PoseStack pose, final MultiBufferSource buffers, final int light) {
        // This must happen before super.render, which draws the body and layers from the model
        // field.
        model = mob.isBaby() ? baby : adult;
        super.render(mob, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(final Frostbite mob) {
        return mob.isBaby() ? BABY : ADULT;
    }
}
