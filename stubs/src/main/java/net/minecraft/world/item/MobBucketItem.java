// Stand-in for Minecraft's MobBucketItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

public class MobBucketItem extends Item {
    private final EntityType<? extends Mob> type;

    public MobBucketItem(EntityType<? extends Mob> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    /** Emptied against a block: the mob is spawned beside it and takes back the data the bucket kept. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // Unlike the game, no fluid is placed and the bucket is emptied even in creative mode; the
        // game places the fluid and spawns the mob in it.
        Mob mob = type.spawn(level, context.getClickedPos().relative(context.getClickedFace()), MobSpawnType.BUCKET);
        if (mob instanceof Bucketable bucketable) {
            bucketable.loadFromBucketTag(context.getItemInHand().getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
            bucketable.setFromBucket(true);
        }
        context.getPlayer().setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
        return InteractionResult.CONSUME;
    }
}
