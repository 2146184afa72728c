/*
 * Gives ageable mobs an age lock, exposed through AgeLockAccess. While the lock is set on a baby,
 * any raise of its age is refused, so it stays a baby. The lock is saved as AgeLocked, and on load
 * it is kept only if the mob is still a baby.
 */
package dev.velvodex.futurebackport.mixin;

import dev.velvodex.futurebackport.gameplay.AgeLockAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.AgeableMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AgeableMob.class)
public abstract class AgeableMobMixin implements AgeLockAccess {
    @Unique private boolean futurebackport$ageLocked;

    @Override public boolean futurebackport$isAgeLocked() { return futurebackport$ageLocked; }
    @Override public void futurebackport$setAgeLocked(boolean value) { futurebackport$ageLocked = value; }

    @Inject(method = "setAge", at = @At("HEAD"), cancellable = true)
    private void futurebackport$holdBabyAge(int requested, CallbackInfo ci) {
        AgeableMob self = (AgeableMob) (Object) this;
        // Only increases on a negative (baby) age are cancelled. For example, age -24000 with
        // -23999 requested is blocked, while lowering the age, or any change once the age is 0 or
        // above, goes through.
        if (futurebackport$ageLocked && self.getAge() < 0 && requested > self.getAge()) ci.cancel();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$saveLock(CompoundTag tag, CallbackInfo ci) {
        tag.putBoolean("AgeLocked", futurebackport$ageLocked);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("HEAD"))
    private void futurebackport$beforeLoad(CompoundTag tag, CallbackInfo ci) {
        // The flag is cleared at HEAD so no value from before the load survives, and so any setAge
        // in the method body is not blocked.
        futurebackport$ageLocked = false;
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$loadLock(CompoundTag tag, CallbackInfo ci) {
        // This runs at TAIL, after the saved data is read. A lock saved on an adult is dropped.
        futurebackport$ageLocked = tag.getBoolean("AgeLocked") && ((AgeableMob) (Object) this).isBaby();
    }
}
