/*
 * Overrides three entity checks when the travel config enables them. Projectiles, boats and
 * minecarts get a shorter portal cooldown. Native ender pearls are always ticked, and those owned
 * by a player are left out of normal entity saving.
 */
package dev.velvodex.futurebackport.travel.mixin;

import dev.velvodex.futurebackport.travel.PearlLifecycle;
import dev.velvodex.futurebackport.travel.TravelConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class TravelEntityMixin {
    @Inject(method = "getDimensionChangingDelay", at = @At("HEAD"), cancellable = true)
    private void futurebackport$shortCooldown(CallbackInfoReturnable<Integer> cir) {
        if (!TravelConfig.cooldowns()) return;
        Object self = this;
        // Projectiles get 2 ticks, boats and minecarts 10; any other entity falls through to the
        // original delay.
        if (self instanceof Projectile) { cir.setReturnValue(2); }
        else if (self instanceof Boat || self instanceof AbstractMinecart) { cir.setReturnValue(10); }
    }

    @Inject(method = "shouldBeSaved", at = @At("HEAD"), cancellable = true)
    private void futurebackport$saveWithOwner(CallbackInfoReturnable<Boolean> cir) {
        var self = (Entity) (Object) this;
        // Returning false keeps a player-owned pearl out of entity saving; other pearls fall
        // through to the original check.
        if (TravelConfig.pearls() && PearlLifecycle.nativePearl(self) && PearlLifecycle.playerOwned((ThrownEnderpearl) self)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isAlwaysTicking", at = @At("HEAD"), cancellable = true)
    private void futurebackport$bootstrapPearlTick(CallbackInfoReturnable<Boolean> cir) {
        // Forces native pearls to tick wherever they are, not only in chunks that tick entities.
        if (TravelConfig.pearls() && PearlLifecycle.nativePearl((Entity) (Object) this)) cir.setReturnValue(true);
    }
}
