/*
 * Takes over BoatItem.getBoat for WildernessBoatItem instances. The boat comes from the item's own
 * create method, is placed at the hit location, and on the server gets the stack's default entity
 * configuration. It is then returned in place of the vanilla boat.
 */
package dev.velvodex.futurebackport.wilderness.mixin;

import dev.velvodex.futurebackport.wilderness.WildernessBoatItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BoatItem.class)
public abstract class WoodBoatFactoryMixin {
    @Inject(method = "getBoat", at = @At("HEAD"), cancellable = true) private void selectWood(Level level, HitResult hit, ItemStack stack, Player player, CallbackInfoReturnable<Boat> callback) {
        // Other boat items return here and keep the vanilla behaviour.
        if(!((Object) this instanceof WildernessBoatItem item)) return;
        Boat boat = item.create(level);
        // When create returns null, the injection falls through to vanilla boat creation.
        if(boat == null) return;
        boat.setPos(hit.getLocation());
        // The stack configuration is applied only on a server level; on the client the boat is
        // returned without it.
        if(level instanceof ServerLevel serverLevel) EntityType.createDefaultStackConfig(serverLevel, stack, player).accept(boat);
        callback.setReturnValue(boat);
    }
}
