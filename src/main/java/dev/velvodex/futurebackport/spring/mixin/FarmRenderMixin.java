/*
 * Wraps LivingEntityRenderer.render so FarmModelRouter can swap the renderer's model for a single
 * entity's render call. When the router returns null, the original render runs untouched.
 * Otherwise the shared model field is replaced and router state is begun for the entity. The
 * finally block puts both back, even if rendering throws, so the next entity drawn by this
 * renderer sees its usual model.
 */
package dev.velvodex.futurebackport.spring.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.spring.client.FarmModelRouter;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(LivingEntityRenderer.class)
abstract class FarmRenderMixin {
    /**
     * This is the renderer's own model field. It is written only for the duration of one wrapped
     * render call.
     */
    @Shadow
    protected EntityModel<LivingEntity> model;

    @SuppressWarnings("unchecked")
    @WrapMethod(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V")
    private void futurebackport$adultVariant(
            final LivingEntity entity, final float entityYaw, final float partialTick,
            final PoseStack pose, final MultiBufferSource buffers, final int packedLight,
            final Operation<Void> original) {
        // The router gets the entity and the current model; a null result means no replacement for
        // this entity.
        final var replacement = FarmModelRouter.model(entity, model);
        if (replacement == null) {
            original.call(entity, entityYaw, partialTick, pose, buffers, packedLight);
            return;
        }

        final var saved = model;
        // begin returns the router's prior state, which restore reinstates afterwards, so an
        // enclosing state is put back rather than cleared.
        final var previous = FarmModelRouter.begin(entity);
        try {
            // The cast is unchecked because the replacement's generic type is not known to the
            // compiler.
            model = (EntityModel<LivingEntity>) replacement;
            original.call(entity, entityYaw, partialTick, pose, buffers, packedLight);
        } finally {
            // The field is restored before the router state, and both are restored after the
            // original call.
            model = saved;
            FarmModelRouter.restore(previous);
        }
    }
}
