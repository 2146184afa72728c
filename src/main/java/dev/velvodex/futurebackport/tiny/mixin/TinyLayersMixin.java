/*
 * Wraps RenderLayer's two static cutout-render helpers so TinyRouting chooses what is drawn. The
 * copy-layer helper first asks layerModel for a replacement layer model, then renders it with the
 * texture that layerTexture picks for that model. The plain helper keeps its model and reroutes
 * only the texture.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.tiny.client.TinyRouting;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RenderLayer.class)
abstract class TinyLayersMixin {
    @WrapMethod(method = "coloredCutoutModelCopyLayerRender")
    private static void futurebackport$babyOverlay(
            final EntityModel<LivingEntity> parent, final EntityModel<LivingEntity> layer,
            final ResourceLocation texture, final PoseStack pose, final MultiBufferSource buffers, final int light,
            final LivingEntity entity, final float walk, final float amount, final float age, final float yaw,
            final float pitch, final float partial, final int color, final Operation<Void> original) {
        // The replacement is chosen before the texture so that layerTexture matches the model
        // actually rendered; the parent model is passed through unchanged.
        EntityModel<LivingEntity> replacement = (EntityModel<LivingEntity>) TinyRouting.layerModel(entity, layer, texture);
        original.call(parent, replacement, TinyRouting.layerTexture(replacement, texture), pose, buffers, light,
                entity, walk, amount, age, yaw, pitch, partial, color);
    }

    @WrapMethod(method = "renderColoredCutoutModel")
    private static void futurebackport$layerTexture(
            final EntityModel<LivingEntity> model, final ResourceLocation texture, final PoseStack pose,
            final MultiBufferSource buffers, final int light, final LivingEntity entity, final int color,
            final Operation<Void> original) {
        // Reroutes only the texture; the model and every other argument are passed through
        // unchanged.
        original.call(model, TinyRouting.layerTexture(model, texture), pose, buffers, light, entity, color);
    }
}
