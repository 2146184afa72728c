/*
 * Lets a shield stop a snowball that would otherwise only register a zero-damage hit. At the start
 * of every living entity's hurt call, a snowball hit the target blocks is cut short: the server
 * announces the block to clients and hurt returns false.
 */
package dev.velvodex.futurebackport.extras.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Snowball;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class BlockedSnowballMixin {
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void futurebackport$shieldStopsZeroDamageSnowball(DamageSource source, float amount, CallbackInfoReturnable<Boolean> result) {
        LivingEntity target = (LivingEntity) (Object) this;
        // Both tests must pass. Other projectiles, and snowball hits the target does not block,
        // fall through to the unchanged vanilla hurt.
        if (source.getDirectEntity() instanceof Snowball && target.isDamageSourceBlocked(source)) {
            // Let clients show the shield block effect.
            if (!target.level().isClientSide) {
                target.level().broadcastEntityEvent(target, (byte) 29);
            }

            // Setting a return value on a cancellable callback ends hurt here with false, so none
            // of the remaining vanilla body runs for this hit.
            result.setReturnValue(false);
        }
    }
}
