// Stand-in for Minecraft's Snowball (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }

    @Override protected Item getDefaultItem() { return Items.SNOWBALL; }
    /**
     * Always deals 0 damage here; in the game a blaze takes 3.
     */
    @Override protected void onHitEntity(EntityHitResult result) { result.getEntity().hurt(damageSources().thrown(this, getOwner()), 0); }
    @Override protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) discard();
    }
}
