/*
 * Redirects a server-side owner lookup for native ender pearls to the online player with the
 * recorded owner UUID. That player is found through the server-wide player list, so the owner
 * resolves from whichever level the pearl is in.
 */
package dev.velvodex.futurebackport.travel.mixin;

import dev.velvodex.futurebackport.travel.PearlLifecycle;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class PearlCrossDimensionOwnerMixin {
    @Inject(method = "getOwner", at = @At("HEAD"), cancellable = true)
    private void futurebackport$resolveOnlineOwner(CallbackInfoReturnable<Entity> cir) {
        var projectile = (Entity) (Object) this;
        if (!PearlLifecycle.nativePearl(projectile) || !(projectile.level() instanceof ServerLevel level)) return;
        UUID owner = PearlLifecycle.ownerId((ThrownEnderpearl) projectile);
        // A null id or an offline player leaves the callback alone, so the original getOwner
        // result is used.
        ServerPlayer player = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
        if (player != null) cir.setReturnValue(player);
    }
}
