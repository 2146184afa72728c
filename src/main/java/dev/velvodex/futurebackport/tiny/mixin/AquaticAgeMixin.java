/*
 * Gives living entities an aquatic age counter and an age lock, which are used only where
 * TinyContent.aquatic accepts the entity. Whether that age is negative is mirrored into the
 * AQUATIC_BABY data attachment, and isBaby then reads that attachment. On the server, each tick
 * raises a negative, unlocked age by one until it reaches zero. On both sides, the bounding box is
 * refreshed whenever the baby state or the salmon size changes. Age, lock and salmon size are
 * written to save data and read back from it, and salmon dimensions are scaled by
 * TinyContent.salmonScale.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.AquaticAge;
import dev.velvodex.futurebackport.tiny.TinyContent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
abstract class AquaticAgeMixin implements AquaticAge {
    /**
     * A negative value means a baby counting up toward zero, and zero or more means an adult; for
     * example, -24000 reaches 0 after 24000 server ticks.
     */
    @Unique private int futurebackport$aquaAge;
    /**
     * While this is true and the age is negative, growth in tick stops and setAquaticAge rejects
     * any increase.
     */
    @Unique private boolean futurebackport$aquaLocked;
    /**
     * Holds the last isBaby result seen in tick, so dimensions are refreshed only when it flips,
     * including on the client where the age is never advanced.
     */
    @Unique private boolean futurebackport$lastBaby;
    /**
     * Holds the last salmon size seen; because it starts as "medium", a salmon with any other size
     * gets its dimensions refreshed on its first tick.
     */
    @Unique private String futurebackport$lastSalmon = "medium";

    @Override
    public int futurebackport$getAquaticAge() { return futurebackport$aquaAge; }

    @Override
    public void futurebackport$setAquaticAge(int age) {
        final LivingEntity self = (LivingEntity) (Object) this;
        if (!TinyContent.aquatic(self)) return;
        // A locked baby cannot be aged forward but can still be made younger: if it is locked at
        // -100, a call with -50 is ignored while a call with -200 applies.
        if (futurebackport$aquaLocked && futurebackport$aquaAge < 0 && age > futurebackport$aquaAge) return;
        futurebackport$aquaAge = age;
        final boolean baby = age < 0;
        // The attachment is written only when the baby flag actually changes.
        if (self.getData(TinyContent.AQUATIC_BABY) != baby) self.setData(TinyContent.AQUATIC_BABY, baby);
        // The bounding box depends on the baby state, so it is rebuilt after every accepted
        // change.
        self.refreshDimensions();
    }

    @Override
    public boolean futurebackport$isAgeLocked() { return futurebackport$aquaLocked; }

    @Override
    public void futurebackport$setAgeLocked(final boolean value) { futurebackport$aquaLocked = value; }

    @Inject(method = "isBaby", at = @At("HEAD"), cancellable = true)
    private void futurebackport$waterBaby(final CallbackInfoReturnable<Boolean> cir) {
        final LivingEntity self = (LivingEntity) (Object) this;
        // For aquatic entities, the attachment fully replaces vanilla isBaby; all other entities
        // fall through to vanilla.
        if (TinyContent.aquatic(self)) cir.setReturnValue(self.getData(TinyContent.AQUATIC_BABY));
    }

    @Inject(method = "getAgeScale", at = @At("HEAD"), cancellable = true)
    private void futurebackport$dolphinScale(final CallbackInfoReturnable<Float> cir) {
        final LivingEntity self = (LivingEntity) (Object) this;
        // Replaces the vanilla age scale for baby dolphins only.
        if (self.getType() == EntityType.DOLPHIN && self.isBaby()) cir.setReturnValue(0.65F);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void futurebackport$growth(final CallbackInfo ci) {
        final LivingEntity self = (LivingEntity) (Object) this;
        if (TinyContent.aquatic(self)) {
            // Only the server advances the counter, and a locked baby stays at its current age.
            if (!self.level().isClientSide && futurebackport$aquaAge < 0 && !futurebackport$aquaLocked) {
                futurebackport$aquaAge++;
                // Only the step that lands on zero goes through the setter, which clears
                // AQUATIC_BABY and refreshes dimensions; earlier steps cannot change the baby
                // flag, so they touch only the field.
                if (futurebackport$aquaAge == 0) futurebackport$setAquaticAge(0);
            }
            // Both sides run this, so the client also rebuilds the box once it sees the baby flag
            // change.
            if (futurebackport$lastBaby != self.isBaby()) {
                futurebackport$lastBaby = self.isBaby();
                self.refreshDimensions();
            }
        }
        // A change in the size string rebuilds the box, which getDefaultDimensions scales below.
        if (self.getType() == EntityType.SALMON && !futurebackport$lastSalmon.equals(TinyContent.salmonSize(self))) {
            futurebackport$lastSalmon = TinyContent.salmonSize(self);
            self.refreshDimensions();
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$save(final CompoundTag tag, final CallbackInfo ci) {
        final LivingEntity self = (LivingEntity) (Object) this;
        if (TinyContent.aquatic(self)) {
            tag.putInt("Age", futurebackport$aquaAge);
            tag.putBoolean("AgeLocked", futurebackport$aquaLocked);
        }
        // Salmon size is saved under "type" whether or not the salmon passes the aquatic check.
        if (self.getType() == EntityType.SALMON) tag.putString("type", TinyContent.salmonSize(self));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$load(final CompoundTag tag, final CallbackInfo ci) {
        final LivingEntity self = (LivingEntity) (Object) this;
        if (TinyContent.aquatic(self)) {
            // The lock is cleared first so the locked-baby guard in setAquaticAge cannot reject
            // the stored age.
            futurebackport$aquaLocked = false;
            futurebackport$setAquaticAge(tag.getInt("Age"));
            // The lock is restored only for a baby: an adult saved with AgeLocked true loads
            // unlocked. A missing "Age" reads as 0, which loads the entity as an adult.
            futurebackport$aquaLocked = tag.getBoolean("AgeLocked") && futurebackport$aquaAge < 0;
        }
        // A missing or non-string "type" leaves the current size in place.
        if (self.getType() == EntityType.SALMON && tag.contains("type", Tag.TAG_STRING))
            TinyContent.salmonSize(self, tag.getString("type"));
    }

    @Inject(method = "getDefaultDimensions", at = @At("RETURN"), cancellable = true)
    private void futurebackport$salmonDimensions(final Pose pose, final CallbackInfoReturnable<EntityDimensions> cir) {
        final LivingEntity self = (LivingEntity) (Object) this;
        if (self.getType() == EntityType.SALMON) {
            // Scaling the vanilla result at RETURN keeps each pose's own proportions.
            cir.setReturnValue(cir.getReturnValue().scale(TinyContent.salmonScale(self)));
        }
    }
}
