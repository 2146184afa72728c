// Stand-in for Minecraft's Leashable (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface Leashable {
    @Nullable LeashData getLeashData();
    void setLeashData(@Nullable LeashData data);
    default boolean isLeashed() { return getLeashHolder() != null; }
    default boolean canBeLeashed() { return true; }
    @Nullable default Entity getLeashHolder() { return getLeashData() == null ? null : getLeashData().leashHolder; }
    default void setLeashedTo(Entity holder, boolean broadcastPacket) { setLeashData(new LeashData(holder)); }
    default void dropLeash(boolean broadcastPacket, boolean dropItem) {
        if (!isLeashed()) return;
        setLeashData(null);
        if (dropItem && this instanceof Entity self && !self.level().isClientSide) self.spawnAtLocation(new ItemStack(Items.LEAD));
    }
    default void leashTooFarBehaviour() { dropLeash(true, true); }
    default void closeRangeLeashBehaviour(Entity holder) {}
    default boolean handleLeashAtDistance(Entity holder, float distance) { return true; }
    /** The game's leash step, run from a leashed entity's server tick: a holder gone or over 10 blocks away lets go. */
    static <E extends Entity & Leashable> void tickLeash(E entity) {
        // Unlike the game, this never calls handleLeashAtDistance or closeRangeLeashBehaviour and
        // has no pull between 6 and 10 blocks; only letting go happens.
        Entity holder = entity.getLeashHolder();
        if (holder != null && (!holder.isAlive() || holder.level() != entity.level() || entity.distanceTo(holder) > 10.0F)) entity.leashTooFarBehaviour();
    }

    final class LeashData {
        @Nullable public Entity leashHolder;

        public LeashData(@Nullable Entity holder) { leashHolder = holder; }
    }
}
