package dev.velvodex.futurebackport.travel;

import net.minecraft.nbt.ListTag;

/** Owner-scoped archive of saved player Ender Pearls. */
public interface PearlArchiveAccess {
    /**
     * Callers cast ServerPlayer to this interface; setting replaces the whole list.
     */
    ListTag futurebackport$getPearlArchive();
    void futurebackport$setPearlArchive(ListTag value);
}
