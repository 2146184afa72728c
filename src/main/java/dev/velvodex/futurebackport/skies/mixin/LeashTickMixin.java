/*
 * Applies to both Mob and Boat and wraps the Leashable.tickLeash call inside their tick.
 * GhastTowing.tick runs every tick for every such entity, leashed or not. When it returns true, it
 * has handled the leash step and the vanilla step is skipped.
 */
package dev.velvodex.futurebackport.skies.mixin;

import com.llamalad7.mixinextras.injector.WrapWithCondition;

import dev.velvodex.futurebackport.skies.GhastTowing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.vehicle.Boat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** The tether spring takes over the leash step of every leashed mob and boat. */
@Mixin({Mob.class, Boat.class})
public abstract class LeashTickMixin {

    /**
     * The vanilla leash step runs only when the spring left the leash alone (client side, or no
     * holder).
     */
    @WrapWithCondition(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Leashable;tickLeash(Lnet/minecraft/world/entity/Entity;)V"))
    private boolean futurebackport$tether(Entity entity) {
        // Inverted because WrapWithCondition runs the wrapped call when this returns true, and
        // GhastTowing.tick returns true when it has taken over.
        return !GhastTowing.tick(entity);
    }
}
