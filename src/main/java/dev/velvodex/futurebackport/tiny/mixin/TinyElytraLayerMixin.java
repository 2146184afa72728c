/*
 * Wraps one elytra layer render so that TinyRouting.layerModel can substitute another elytra model
 * for that entity. The layer's own model is put back once the call ends.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.tiny.client.TinyRouting;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ElytraLayer.class)
abstract class TinyElytraLayerMixin {
    /**
     * Made mutable so the wrapper can swap it for the length of a single render call.
     */
    @Shadow @Mutable @Final private ElytraModel<LivingEntity> elytraModel;
    /**
     * The vanilla elytra texture location, passed to TinyRouting.layerModel together with the
     * entity and the current model.
     */
    @Unique private static final ResourceLocation futurebackport$wings = ResourceLocation.withDefaultNamespace("textures/entity/elytra.png");

    @WrapMethod(
            method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V"
    )
    private void futurebackport$babyWings(
            final PoseStack pose, final MultiBufferSource buffers, final int light, final LivingEntity entity,
            final float walk, final float amount, final float partial, final float age, final float yaw, final float pitch,
            final Operation<Void> original) {
        ElytraModel<LivingEntity> saved = elytraModel;
        try {
            elytraModel = (ElytraModel<LivingEntity>) TinyRouting.layerModel(entity, saved, futurebackport$wings);
            // Only a substituted model gets prepareMobModel here, before vanilla renders with it.
            if (elytraModel != saved) elytraModel.prepareMobModel(entity, walk, amount, partial);
            original.call(pose, buffers, light, entity, walk, amount, partial, age, yaw, pitch);
        } finally {
            // The restore runs in finally, even if rendering throws, so a substitution never
            // carries over to the next entity drawn with this layer.
            elytraModel = saved;
        }
    }
}
