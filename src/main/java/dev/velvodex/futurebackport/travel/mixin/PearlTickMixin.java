/*
 * Calls PearlLifecycle.track on an ender pearl twice per tick call: with true at the start of tick
 * and with false at the end of the tick method. This lets the lifecycle code act both before and
 * after the pearl's own tick logic.
 */
package dev.velvodex.futurebackport.travel.mixin;

import dev.velvodex.futurebackport.travel.PearlLifecycle;

import net.minecraft.world.entity.projectile.ThrownEnderpearl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownEnderpearl.class)
public abstract class PearlTickMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void futurebackport$prepareTravel(CallbackInfo ci) {
        PearlLifecycle.track((ThrownEnderpearl) (Object) this, true);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void futurebackport$refreshTravel(CallbackInfo ci) {
        PearlLifecycle.track((ThrownEnderpearl) (Object) this, false);
    }
}
