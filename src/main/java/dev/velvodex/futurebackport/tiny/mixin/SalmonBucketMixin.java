/*
 * Carries a salmon's size through a bucket. Saving the fish adds its size as "type" to the
 * bucket's entity data, and releasing it reads "type" back and applies it.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.TinyContent;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFish.class)
abstract class SalmonBucketMixin {
    @Inject(method = "saveToBucketTag", at = @At("TAIL"))
    private void futurebackport$size(final ItemStack stack, final CallbackInfo ci) {
        final AbstractFish self = (AbstractFish) (Object) this;
        // Runs after vanilla has filled the bucket data, so the size is added into that data
        // rather than replacing it.
        if (self.getType() == EntityType.SALMON)
            CustomData.update(DataComponents.BUCKET_ENTITY_DATA, stack, tag -> tag.putString("type", TinyContent.salmonSize(self)));
    }

    @Inject(method = "loadFromBucketTag", at = @At("TAIL"))
    private void futurebackport$size(final CompoundTag tag, final CallbackInfo ci) {
        final AbstractFish self = (AbstractFish) (Object) this;
        // A missing or non-string "type" leaves the released salmon at its current size.
        if (self.getType() == EntityType.SALMON && tag.contains("type", Tag.TAG_STRING))
            TinyContent.salmonSize(self, tag.getString("type"));
    }
}
