// Stand-in for Minecraft's AbstractFish (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends PathfinderMob implements Bucketable {
    /**
     * A plain field, not synced to clients as the game's entity data is.
     */
    private boolean fromBucket;

    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }

    @Override public boolean fromBucket() { return fromBucket; }
    @Override public void setFromBucket(boolean fromBucket) { this.fromBucket = fromBucket; }
    @Override public void saveToBucketTag(ItemStack stack) { Bucketable.saveDefaultDataToBucketTag(this, stack); }
    @Override public void loadFromBucketTag(CompoundTag tag) { Bucketable.loadDefaultDataFromBucketTag(this, tag); }
    @Override protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return Bucketable.bucketMobPickup(player, hand, this).orElse(super.mobInteract(player, hand));
    }
    @Override public SoundEvent getPickupSound() { return SoundEvents.BUCKET_FILL_FISH; }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("FromBucket", fromBucket); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); fromBucket = tag.getBoolean("FromBucket"); }
}
