// Stand-in for Minecraft's VillagerProfession (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record VillagerProfession(String name) {
    /**
     * Registers only these two, where the game registers every profession.
     */
    public static final VillagerProfession NONE = register("none"), CARTOGRAPHER = register("cartographer");

    private static VillagerProfession register(String name) {
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace(name), new VillagerProfession(name));
    }
}
