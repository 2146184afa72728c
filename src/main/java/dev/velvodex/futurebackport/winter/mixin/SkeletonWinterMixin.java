/*
 * Changes the isInPowderSnow value that Skeleton.tick reads, so a skeleton wearing any
 * freeze-immune armor piece acts as if it were out of powder snow. The field itself is never
 * changed; only this one read is.
 */
package dev.velvodex.futurebackport.winter.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Skeletons wearing freeze-immune armor are not treated as being in powder snow. */
@Mixin(Skeleton.class)
public abstract class SkeletonWinterMixin {
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/monster/Skeleton;isInPowderSnow:Z"))
    private boolean futurebackport$leatherPreventsConversion(boolean freezing) {
        // When the skeleton is not in powder snow, the armor is not checked at all.
        if (!freezing) return false;
        Skeleton self = (Skeleton) (Object) this;
        for (ItemStack armor : self.getArmorSlots()) if (armor.is(ItemTags.FREEZE_IMMUNE_WEARABLES)) return false;
        return true;
    }
}
