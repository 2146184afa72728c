/*
 * Interface of four prefixed methods, each taking one biome holder, one per named biome;
 * implementers define what adding does.
 */
package dev.velvodex.futurebackport.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface IceBiomeParameters {
    void futurebackport$addIceCaves(Holder<Biome> biome);

    void futurebackport$addPaleGarden(Holder<Biome> biome);

    void futurebackport$addSulfurCaves(Holder<Biome> biome);

    void futurebackport$addDappledForest(Holder<Biome> biome);
}
