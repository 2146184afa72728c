/*
 * Once an overworld multi-noise parameter list has been built, this mixin rewrites its climate
 * parameters to include up to four mod biomes, each only if its holder is bound. Ice caves and
 * sulfur caves are added as new points in underground depth ranges. Pale garden and dappled forest
 * take over a share of the existing dark forest, forest and birch forest points. Each add method
 * returns early if its biome is already present, so calling it again leaves the list as it is.
 * Every change replaces the list with a new ParameterList.
 */
package dev.velvodex.futurebackport.mixin;

import com.mojang.datafixers.util.Pair;

import dev.velvodex.futurebackport.worldgen.IceBiomeParameters;
import dev.velvodex.futurebackport.worldgen.WorldgenContent;

import java.util.ArrayList;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiNoiseBiomeSourceParameterList.class)
public abstract class BiomeParametersMixin implements IceBiomeParameters {
    /**
     * The field is made mutable here so the add methods can swap in a rebuilt list.
     */
    @Shadow @Final @Mutable private Climate.ParameterList<Holder<Biome>> parameters;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void futurebackport$extendLoadedBiomeData(MultiNoiseBiomeSourceParameterList.Preset preset,
                                                      HolderGetter<Biome> biomes, CallbackInfo ci) {
        // Other presets, such as the nether, keep their built list.
        if (!preset.equals(MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD)) {
            return;
        }

        // Keep the vanilla parameter list while the overworld biomes are still unbound.
        if (!biomes.getOrThrow(Biomes.PLAINS).isBound()) {
            return;
        }

        // If a key is absent, get returns empty, and unbound holders are filtered out. Either way
        // the list is left as it is for that biome.
        biomes.get(WorldgenContent.ICE_CAVES).filter(Holder::isBound).ifPresent(this::futurebackport$addIceCaves);
        biomes.get(WorldgenContent.PALE_GARDEN).filter(Holder::isBound).ifPresent(this::futurebackport$addPaleGarden);
        biomes.get(WorldgenContent.SULFUR_CAVES).filter(Holder::isBound).ifPresent(this::futurebackport$addSulfurCaves);
        biomes.get(WorldgenContent.DAPPLED_FOREST).filter(Holder::isBound).ifPresent(this::futurebackport$addDappledForest);
    }

    @Override
    public void futurebackport$addIceCaves(Holder<Biome> biome) {
        // A second call finds the biome already present and leaves the list unchanged.
        if (parameters.values().stream().anyMatch(pair -> pair.getSecond().is(WorldgenContent.ICE_CAVES))) {
            return;
        }
        ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>> values = new ArrayList<>(parameters.values());
        Climate.Parameter full = Climate.Parameter.span(-1.0F, 1.0F);
        // The arguments are, in order: temperature, humidity, continentalness, erosion, depth,
        // weirdness and offset. This point is cold (-1 to -0.45), continentalness -1.2 to -0.19,
        // depth 0.2 to 0.9, all humidity, erosion and weirdness, offset 0.
        values.add(Pair.of(Climate.parameters(Climate.Parameter.span(-1.0F, -0.45F), full,
                Climate.Parameter.span(-1.2F, -0.19F), full, Climate.Parameter.span(0.2F, 0.9F), full, 0.0F), biome));
        parameters = new Climate.ParameterList<>(values);
    }

    @Override
    public void futurebackport$addPaleGarden(Holder<Biome> biome) {
        if (parameters.values().stream().anyMatch(pair -> pair.getSecond().is(WorldgenContent.PALE_GARDEN))) {
            return;
        }
        // The list is rebuilt in the same order with the same size. Only the biome of the chosen
        // points changes; their climate ranges stay.
        ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>> values = new ArrayList<>();
        int forestCell = 0;
        for (Pair<Climate.ParameterPoint, Holder<Biome>> pair : parameters.values()) {
            // The post-increment tests the count before it rises, so dark forest points 0, 5, 10
            // and so on are replaced. With 12 such points, 3 become pale garden.
            if (pair.getSecond().is(Biomes.DARK_FOREST) && forestCell++ % 5 == 0) {
                values.add(Pair.of(pair.getFirst(), biome));
            } else {
                values.add(pair);
            }
        }
        parameters = new Climate.ParameterList<>(values);
    }

    @Override
    public void futurebackport$addSulfurCaves(Holder<Biome> biome) {
        if (parameters.values().stream().anyMatch(pair -> pair.getSecond().is(WorldgenContent.SULFUR_CAVES))) {
            return;
        }
        ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>> values = new ArrayList<>(parameters.values());
        Climate.Parameter full = Climate.Parameter.span(-1.0F, 1.0F);
        // Any temperature and humidity, continentalness -0.19 to 1, erosion 0.45 to 1, depth 0.2
        // to 0.9, weirdness -1.1 to -0.85.
        values.add(Pair.of(Climate.parameters(full, full, Climate.Parameter.span(-0.19F, 1.0F),
                Climate.Parameter.span(0.45F, 1.0F), Climate.Parameter.span(0.2F, 0.9F), Climate.Parameter.span(-1.1F, -0.85F), 0.0F), biome));
        parameters = new Climate.ParameterList<>(values);
    }

    @Override
    public void futurebackport$addDappledForest(Holder<Biome> biome) {
        if (parameters.values().stream().anyMatch(pair -> pair.getSecond().is(WorldgenContent.DAPPLED_FOREST))) {
            return;
        }
        ArrayList<Pair<Climate.ParameterPoint, Holder<Biome>>> values = new ArrayList<>();
        int forestCell = 0;
        for (Pair<Climate.ParameterPoint, Holder<Biome>> pair : parameters.values()) {
            // Forest and birch forest share one counter in list order, and every fourth match,
            // starting with the first, is replaced. With 8 such points, points 0 and 4 become
            // dappled forest.
            if ((pair.getSecond().is(Biomes.FOREST) || pair.getSecond().is(Biomes.BIRCH_FOREST))
                    && forestCell++ % 4 == 0) {
                values.add(Pair.of(pair.getFirst(), biome));
            } else {
                values.add(pair);
            }
        }
        parameters = new Climate.ParameterList<>(values);
    }
}
