/*
 * After any EntityModel.copyPropertiesTo call finishes, passes the source and target models to
 * TinyRouting.inheritLayerAge, so every layer model that receives copied properties also goes
 * through that step.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.client.TinyRouting;

import net.minecraft.client.model.EntityModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityModel.class)
abstract class TinyModelPropertiesMixin {
    @Inject(method = "copyPropertiesTo", at = @At("RETURN"))
    private void futurebackport$foreignLayerAge(final EntityModel<?> layer, final CallbackInfo ci) {
        TinyRouting.inheritLayerAge((EntityModel<?>) (Object) this, layer);
    }
}
