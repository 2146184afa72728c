// Stand-in for Minecraft's ThrownEgg (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) { super(type, level); }
    public ThrownEgg(Level level, LivingEntity shooter) { super(EntityType.EGG, shooter, level); }
    public ThrownEgg(Level level, double x, double y, double z) { super(EntityType.EGG, x, y, z, level); }

    @Override protected Item getDefaultItem() { return Items.EGG; }
    @Override protected void onHitEntity(EntityHitResult result) { result.getEntity().hurt(damageSources().thrown(this, getOwner()), 0); }
    @Override protected void onHit(HitResult result) {
        super.onHit(result);
        // No chicks ever hatch here, unlike the game, where a thrown egg may spawn some.
        if (!level().isClientSide) discard();
    }
}
