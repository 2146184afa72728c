/*
 * When the armor layer's parent model is both a TinyModelAdapters.Adapted and a HumanoidModel,
 * vanilla armor models are replaced by TinyFittedArmorModel instances. Each instance is built from
 * the vanilla armor model and that parent. Fitted models are cached, so each pairing is built once
 * and reused.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.client.TinyFittedArmorModel;
import dev.velvodex.futurebackport.tiny.client.TinyModelAdapters;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HumanoidArmorLayer.class)
abstract class TinyArmorMixin {
    /**
     * Two-level cache keyed first by the vanilla armor model and then by the parent model, with
     * keys held weakly; each pair maps to one fitted model.
     */
    @Unique private final Map<HumanoidModel<?>, Map<HumanoidModel<?>, HumanoidModel<?>>> futurebackport$fitted = new WeakHashMap<>();

    @Inject(method = "getArmorModel", at = @At("RETURN"), cancellable = true)
    private void futurebackport$fitArmor(final EquipmentSlot slot, final CallbackInfoReturnable<HumanoidModel<?>> cir) {
        // Both checks must pass; otherwise the vanilla armor model is returned as is.
        if (!(((RenderLayer<?, ?>) (Object) this).getParentModel() instanceof TinyModelAdapters.Adapted parent)
                || !(parent instanceof HumanoidModel<?> baby))
            return;
        HumanoidModel<?> original = cir.getReturnValue();
        // Only vanilla armor models are swapped for fitted ones
        if (!original.getClass().getPackageName().equals("net.minecraft.client.model")) return;
        cir.setReturnValue(futurebackport$fitted.computeIfAbsent(original, key -> new WeakHashMap<>())
                .computeIfAbsent(baby, key -> new TinyFittedArmorModel(original, baby)));
    }
}
