/*
 * A hook that integrate calls to drop a source's cached possible-biome set.
 */
package dev.velvodex.futurebackport.worldgen;

public interface MutableBiomeCache {
    void futurebackport$invalidatePossibleBiomes();
}
