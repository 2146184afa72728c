package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.TinyDimensions;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class TinyDimensionsMixin {
    @Inject(method = "getDimensions", at = @At("HEAD"), cancellable = true)
    private void dimensions(final Pose pose, final CallbackInfoReturnable<EntityDimensions> cir) {
        // Null means no override, and vanilla computes the dimensions as usual. Otherwise the
        // value replaces vanilla's entirely.
        final EntityDimensions value = TinyDimensions.dimensions((LivingEntity) (Object) this, pose);
        if (value != null) cir.setReturnValue(value);
    }
}
