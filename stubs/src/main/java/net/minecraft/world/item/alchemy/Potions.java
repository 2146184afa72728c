// Stand-in for Minecraft's Potions (not the game): only what futurebackport calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    /**
     * Only these three are registered, against the game's full list of potions.
     */
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> MUNDANE = register("mundane");
    public static final Holder<Potion> AWKWARD = register("awkward");

    private static Holder<Potion> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), new Potion(name));
    }
}
