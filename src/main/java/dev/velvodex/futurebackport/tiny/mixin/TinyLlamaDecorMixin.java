/*
 * Swaps the llama decor layer's model during one render, but only for a trader llama with no
 * carpet (getSwag is null). The replacement comes from TinyRouting.layerModel, given the trader
 * decor texture. The texture handed to entityCutoutNoCull is also routed through layerTexture,
 * against whichever model is current at that moment. The ModifyArg runs inside original.call, so
 * it sees the swapped model, and the wrapper restores the original afterwards.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.tiny.client.TinyRouting;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(LlamaDecorLayer.class)
abstract class TinyLlamaDecorMixin {
    /**
     * Made mutable so the wrapper can swap it for the length of a single render call.
     */
    @Shadow @Mutable @Final private LlamaModel<Llama> model;
    /**
     * The trader decor texture location, passed to TinyRouting.layerModel when choosing a
     * replacement.
     */
    @Unique private static final ResourceLocation futurebackport$traderDecor =
            ResourceLocation.withDefaultNamespace("textures/entity/llama/decor/trader_llama.png");

    @WrapMethod(
            method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/animal/horse/Llama;FFFFFF)V"
    )
    private void futurebackport$babyDecor(
            final PoseStack pose, final MultiBufferSource buffers, final int light, final Llama llama,
            final float walk, final float amount, final float partial, final float age, final float yaw, final float pitch,
            final Operation<Void> original) {
        LlamaModel<Llama> saved = model;
        try {
            // Every other llama keeps the layer's own model.
            if (llama.isTraderLlama() && llama.getSwag() == null)
                model = (LlamaModel<Llama>) TinyRouting.layerModel(llama, saved, futurebackport$traderDecor);
            original.call(pose, buffers, light, llama, walk, amount, partial, age, yaw, pitch);
        } finally {
            // The restore runs in finally, so the swap never outlives this render even if it
            // throws.
            model = saved;
        }
    }

    @ModifyArg(
            method = "render",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/RenderType;entityCutoutNoCull(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;")
    )
    private ResourceLocation futurebackport$decorTexture(final ResourceLocation texture) {
        // While the wrapper's swap is in effect this reads the replacement model, so the texture
        // matches what is drawn; otherwise it reads the layer's own model.
        return TinyRouting.layerTexture(model, texture);
    }
}
