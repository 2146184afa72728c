/*
 * Registers the worldgen features in the futurebackport namespace: one SpringPatchFeature per
 * plant string, named spring_<plant>, plus a fallen tree feature. register must be given the mod
 * event bus for them to be created.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SpringWorldgen {
    private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(
            Registries.FEATURE, "futurebackport");

    static {
        for (String plant : new String[] {"wildflowers", "leaf_litter", "bush", "firefly_bush", "dry_grass"}) {
            // The supplier captures the loop's plant string, so each registered feature is fixed
            // to one plant.
            FEATURES.register("spring_" + plant, () -> new SpringPatchFeature(plant));
        }
        FEATURES.register("fallen_tree", FallenTreeFeature::new);
    }

    private SpringWorldgen() {
    }

    public static void register(IEventBus bus) {
        FEATURES.register(bus);
    }
}
