/*
 * Gives integrate read and replace access to a multi-noise source's parameter list, which is
 * written back only when augment changed it.
 */
package dev.velvodex.futurebackport.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

public interface MutableMultiNoiseSource {
    Climate.ParameterList<Holder<Biome>> futurebackport$parameters();

    void futurebackport$replaceParameters(Climate.ParameterList<Holder<Biome>> parameters);
}
