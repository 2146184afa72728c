// Stand-in for Minecraft's Bucketable (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public interface Bucketable {
    boolean fromBucket();
    void setFromBucket(boolean fromBucket);
    void saveToBucketTag(ItemStack stack);
    void loadFromBucketTag(CompoundTag tag);
    ItemStack getBucketItemStack();
    SoundEvent getPickupSound();
    /**
     * Minecraft's version also copies the custom name and the glowing and invulnerable flags.
     */
    static void saveDefaultDataToBucketTag(Mob mob, ItemStack bucket) {
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            tag.putBoolean("NoAI", mob.isNoAi());
            tag.putBoolean("Silent", mob.isSilent());
            tag.putBoolean("NoGravity", mob.isNoGravity());
            tag.putFloat("Health", mob.getHealth());
        });
    }
    /** A water bucket used on the mob: the bucket takes the mob's data and the mob is gone. */
    static <T extends LivingEntity & Bucketable> Optional<InteractionResult> bucketMobPickup(Player player, InteractionHand hand, T entity) {
        // Unlike Minecraft, no pickup sound plays, and the hand item is replaced outright even in
        // creative mode, where Minecraft keeps the water bucket.
        if (!player.getItemInHand(hand).is(Items.WATER_BUCKET) || !entity.isAlive()) return Optional.empty();
        ItemStack bucket = entity.getBucketItemStack();
        entity.saveToBucketTag(bucket);
        player.setItemInHand(hand, bucket);
        entity.discard();
        return Optional.of(InteractionResult.sidedSuccess(entity.level().isClientSide));
    }
    static void loadDefaultDataFromBucketTag(Mob mob, CompoundTag tag) {
        mob.setNoAi(tag.getBoolean("NoAI"));
        mob.setSilent(tag.getBoolean("Silent"));
        mob.setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.contains("Health")) mob.setHealth(tag.getFloat("Health"));
    }
}
