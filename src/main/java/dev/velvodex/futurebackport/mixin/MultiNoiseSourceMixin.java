/*
 * Lets other code read and overwrite the climate parameter list of a multi-noise biome source
 * through MutableMultiNoiseSource.
 */
package dev.velvodex.futurebackport.mixin;

import com.mojang.datafixers.util.Either;

import dev.velvodex.futurebackport.worldgen.MutableMultiNoiseSource;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MultiNoiseBiomeSource.class)
public abstract class MultiNoiseSourceMixin implements MutableMultiNoiseSource {
    @Shadow @Final @Mutable
    private Either<Climate.ParameterList<Holder<Biome>>, Holder<MultiNoiseBiomeSourceParameterList>> parameters;

    @Override
    public Climate.ParameterList<Holder<Biome>> futurebackport$parameters() {
        // A left value is the inline list, returned as is; a right value is a preset holder whose
        // list is resolved on each call.
        return this.parameters.map(value -> value, holder -> holder.value().parameters());
    }

    @Override
    public void futurebackport$replaceParameters(Climate.ParameterList<Holder<Biome>> value) {
        // @Mutable lifts the final modifier so this assignment compiles; storing a left value
        // means later reads return this list rather than the preset's.
        this.parameters = Either.left(value);
    }
}
