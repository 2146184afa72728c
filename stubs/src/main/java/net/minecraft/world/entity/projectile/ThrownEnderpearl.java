// Stand-in for Minecraft's ThrownEnderpearl (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) { super(type, level); }

    @Override protected Item getDefaultItem() { return Items.ENDER_PEARL; }
    @Override protected void onHit(HitResult result) {
        super.onHit(result);
        if (level().isClientSide || isRemoved()) return;
        Entity owner = getOwner();
        // The owner takes no damage and no endermite can spawn here, unlike the game.
        if (owner != null && owner.level() == level()) {
            owner.stopRiding();
            owner.teleportTo(getX(), getY(), getZ());
            owner.resetFallDistance();
        }
        discard();
    }
    @Override public void tick() {
        Entity owner = getOwner();
        if (owner != null && !owner.isAlive() && !level().isClientSide) discard();
        else super.tick();
    }
}
