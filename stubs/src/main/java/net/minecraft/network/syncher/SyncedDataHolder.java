// Stand-in for Minecraft's SyncedDataHolder (not the game): only what futurebackport calls.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> key);
}
