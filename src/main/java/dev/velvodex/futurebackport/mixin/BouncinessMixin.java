/*
 * Hooks Entity.move in two places that share one per-entity field. Around the collide call, it
 * records the requested movement, the movement that survived collision, the velocity before the
 * move and the entity's restitution. At the end of move, it hands that record to
 * Bounciness.restitute and clears it. The field only carries data from the collide call to the end
 * of the same move, and it stays null for entities with no bounciness.
 */
package dev.velvodex.futurebackport.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.velvodex.futurebackport.gameplay.Bounciness;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
abstract class BouncinessMixin {
    /**
     * The collision of the move in progress, or null when the entity has no bounciness.
     */
    @Unique
    private Bounciness.Collision futurebackport$collision;

    /**
     * Records what the move asked for, what survived collision and the velocity before the move.
     */
    @WrapOperation(method = "move", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;collide(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;"))
    private Vec3 futurebackport$recordCollision(Entity entity, Vec3 movement, Operation<Vec3> original) {
        // Runs the vanilla collision first; its result is returned unchanged, so this wrapper
        // never alters the movement itself.
        Vec3 allowed = original.call(entity, movement);
        double restitution = Bounciness.value(entity);
        // A restitution of zero or less stores null, which is what restitute then receives for
        // non-bouncy entities.
        futurebackport$collision = restitution > 0.0D
                ? new Bounciness.Collision(movement, allowed, entity.getDeltaMovement(), restitution) : null;
        return allowed;
    }

    /**
     * Bounces only after the move has set the velocity the engine keeps, which restitute reads.
     */
    @Inject(method = "move", at = @At("TAIL"))
    private void futurebackport$bounce(MoverType type, Vec3 movement, CallbackInfo ci) {
        // The cast reaches the Entity this mixin is applied to; restitute gets the record even
        // when it is null.
        Bounciness.restitute((Entity) (Object) this, futurebackport$collision);
        // Cleared so a record never carries over into a later move call.
        futurebackport$collision = null;
    }
}
