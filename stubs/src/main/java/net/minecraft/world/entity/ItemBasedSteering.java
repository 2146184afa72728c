// Stand-in for Minecraft's ItemBasedSteering (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;

public class ItemBasedSteering {
    private final SynchedEntityData entityData;
    private final EntityDataAccessor<Boolean> hasSaddleAccessor;

    /**
     * The game's constructor also takes a boost-time accessor; this stub has no boosting, only the
     * saddle flag.
     */
    public ItemBasedSteering(SynchedEntityData entityData, EntityDataAccessor<Boolean> hasSaddleAccessor) {
        this.entityData = entityData;
        this.hasSaddleAccessor = hasSaddleAccessor;
    }

    public void setSaddle(boolean saddled) { entityData.set(hasSaddleAccessor, saddled); }
    public boolean hasSaddle() { return entityData.get(hasSaddleAccessor); }
    public void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("Saddle", hasSaddle()); }
    public void readAdditionalSaveData(CompoundTag tag) { setSaddle(tag.getBoolean("Saddle")); }
}
