// Stand-in for Minecraft's VillagerType (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record VillagerType(String name) {
    public static final VillagerType PLAINS = register("plains");

    static {
        for (String name : new String[] {"desert", "jungle", "savanna", "snow", "swamp", "taiga"}) register(name);
    }

    private static VillagerType register(String name) {
        return Registry.register(BuiltInRegistries.VILLAGER_TYPE, ResourceLocation.withDefaultNamespace(name), new VillagerType(name));
    }
}
