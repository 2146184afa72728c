/*
 * Declares four biome keys, registers three cave features, and at server start adds the new biomes
 * to overworld generation. register must run with the mod event bus during setup so the deferred
 * feature registrations are attached in time. Just before the server starts, configureLoadedPreset
 * first updates the named overworld multi-noise preset through IceBiomeParameters. It then patches
 * the live overworld generator through LoadedBiomeIntegration, so both the preset and the already
 * constructed source include the biomes.
 */
package dev.velvodex.futurebackport.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WorldgenContent {
    /**
     * All four keys use the vanilla namespace rather than the mod id used for features, so lookups
     * succeed only when biome entries exist under that namespace.
     */
    public static final ResourceKey<Biome> ICE_CAVES = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.withDefaultNamespace("ice_caves")
    );
    public static final ResourceKey<Biome> PALE_GARDEN = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.withDefaultNamespace("pale_garden")
    );
    public static final ResourceKey<Biome> SULFUR_CAVES = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.withDefaultNamespace("sulfur_caves")
    );
    public static final ResourceKey<Biome> DAPPLED_FOREST = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.withDefaultNamespace("dappled_forest")
    );
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "futurebackport");

    static {
        // These run at class load, before register can attach FEATURES to the bus.
        FEATURES.register("ice_cave_decorations", IceCaveDecorationFeature::new);
        FEATURES.register("large_icicle", LargeIcicleFeature::new);
        FEATURES.register("ice_crevasse", IceCrevasseFeature::new);
    }

    private WorldgenContent() {
    }

    public static void register(IEventBus modBus) {
        FEATURES.register(modBus);
        // The listener goes on the game event bus because ServerAboutToStartEvent is not a mod-bus
        // event.
        NeoForge.EVENT_BUS.addListener(WorldgenContent::configureLoadedPreset);
    }

    private static void configureLoadedPreset(ServerAboutToStartEvent event) {
        RegistryAccess.Frozen access = event.getServer().registryAccess();
        // Ice caves is mandatory, since getHolderOrThrow throws when it is absent. The other three
        // biomes are added only when present.
        Holder.Reference<Biome> iceCaves = access.registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(ICE_CAVES);
        MultiNoiseBiomeSourceParameterList overworld = access
                .registryOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                .get(ResourceLocation.withDefaultNamespace("overworld"));
        // A missing overworld entry gives null, which fails this check. That skips only the preset
        // step and still lets the generator patch below run.
        if (overworld instanceof IceBiomeParameters parameters) {
            parameters.futurebackport$addIceCaves(iceCaves);
            access.registryOrThrow(Registries.BIOME).getHolder(PALE_GARDEN)
                    .ifPresent(parameters::futurebackport$addPaleGarden);
            access.registryOrThrow(Registries.BIOME).getHolder(SULFUR_CAVES)
                    .ifPresent(parameters::futurebackport$addSulfurCaves);
            access.registryOrThrow(Registries.BIOME).getHolder(DAPPLED_FOREST)
                    .ifPresent(parameters::futurebackport$addDappledForest);
        }
        var overworldStem = access.registryOrThrow(Registries.LEVEL_STEM)
                .get(LevelStem.OVERWORLD);
        if (overworldStem != null) {
            // The return value is ignored. integrate itself skips generators whose source is not
            // multi-noise.
            LoadedBiomeIntegration.integrate(
                    overworldStem.generator(),
                    access.registryOrThrow(Registries.BIOME)
            );
        }
    }
}
