/*
 * Hooks EntityRenderer.renderLeash in two ways. The HEAD hook offers each leash to
 * QuadLeashRenderer, and when that returns true the vanilla drawing is cancelled. When it returns
 * false, vanilla draws the leash with its 0.025 width constant doubled, so the thicker width
 * applies only on the vanilla path.
 */
package dev.velvodex.futurebackport.skies.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.client.skies.QuadLeashRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Leads render twice as thick, and through the quad renderer wherever it takes over. */
@Mixin(EntityRenderer.class)
public abstract class SkiesLeashRendererMixin {

    @ModifyConstant(method = "renderLeash", constant = @Constant(floatValue = 0.025f))
    private float futurebackport$thickerLead(float original) {
        // 0.025 times 2 gives 0.05. This replaces every 0.025 float constant in renderLeash.
        return original * 2.0f;
    }

    @Inject(method = "renderLeash", at = @At("HEAD"), cancellable = true)
    private void futurebackport$quad(Entity entity, float partialTick, PoseStack pose,
            MultiBufferSource buffers, Entity holder, CallbackInfo ci) {
        if (QuadLeashRenderer.render(entity, holder, partialTick, pose, buffers)) {
            ci.cancel();
        }
    }
}
