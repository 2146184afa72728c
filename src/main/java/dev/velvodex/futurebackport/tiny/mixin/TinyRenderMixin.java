/*
 * Makes entity rendering use alternate models and textures for living entities that TinyRouting
 * selects, and scales salmon by a per-entity factor. The render wrapper swaps the renderer's
 * shared model field for the duration of one render call and hands TinyRouting a token to restore
 * afterwards. The render-type hooks pass the chosen model and render type to TinyRouting.observe,
 * whether the type came from the routed texture or from the method's own result.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.tiny.TinyContent;
import dev.velvodex.futurebackport.tiny.client.TinyRouting;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
abstract class TinyRenderMixin {
    /**
     * Shared by every entity this renderer draws, so any temporary replacement must be put back
     * before the next entity renders.
     */
    @Shadow
    protected EntityModel<LivingEntity> model;

    /**
     * Runs before the rest of scale, so this uniform factor compounds with any scaling the method
     * applies after it.
     */
    @Inject(method = "scale", at = @At("HEAD"))
    private void futurebackport$salmonScale(LivingEntity entity, PoseStack pose, float partial, CallbackInfo callback) {
        if (entity.getType() == EntityType.SALMON) {
            float scale = TinyContent.salmonScale(entity);
            pose.scale(scale, scale, scale);
        }
    }

    @WrapMethod(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V")
    private void futurebackport$baby(LivingEntity entity, float entityYaw, float tickDelta, PoseStack pose, MultiBufferSource buffers, int light, Operation<Void> render) {
        // A null result means no alternate model applies, and the render runs exactly as it would
        // without this wrapper.
        EntityModel<?> small = TinyRouting.model(entity, model);
        if (small == null) {
            render.call(entity, entityYaw, tickDelta, pose, buffers, light);
            return;
        }
        // Kept so the original model can be reinstated even if rendering throws.
        EntityModel<LivingEntity> adult = model;
        // The value returned here is handed back to restore, so nested or repeated routing ends in
        // the state it started from.
        var previous = TinyRouting.begin(entity);
        try {
            model = (EntityModel<LivingEntity>) small;
            render.call(entity, entityYaw, tickDelta, pose, buffers, light);
        } finally {
            // Restored in finally because leaving the alternate model installed would draw every
            // later entity of this renderer with it.
            model = adult;
            TinyRouting.restore(previous);
        }
    }

    /**
     * Replaces the method's result only while TinyRouting reports the entity as active; otherwise
     * it returns early and the method runs normally.
     */
    @Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
    private void futurebackport$babyTexture(LivingEntity entity, boolean visible, boolean inventory, boolean glowing, CallbackInfoReturnable<RenderType> callback) {
        if (!TinyRouting.active(entity)) return;
        ResourceLocation texture = TinyRouting.texture(entity, ((LivingEntityRenderer) (Object) this).getTextureLocation(entity));
        // The checks go in order inventory, then visible, then glowing, so an inventory render
        // wins even when the entity is also visible; with all three flags false the result is
        // null.
        RenderType type = inventory ? RenderType.itemEntityTranslucentCull(texture)
                : visible ? model.renderType(texture)
                : glowing ? RenderType.outline(texture)
                : null;
        // Reported before cancelling, because the cancelled call never reaches the RETURN hook
        // below.
        TinyRouting.observe(entity, model, type);
        callback.setReturnValue(type);
    }

    /**
     * Covers calls the HEAD hook let through, so observe sees the method's own render type in
     * those cases.
     */
    @Inject(method = "getRenderType", at = @At("RETURN"))
    private void futurebackport$observedTexture(LivingEntity entity, boolean visible, boolean inventory, boolean glowing, CallbackInfoReturnable<RenderType> callback) {
        TinyRouting.observe(entity, model, callback.getReturnValue());
    }
}
