// Stand-in for Minecraft's MapDecorationTypes (not the game): only what futurebackport calls.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> WOODLAND_MANSION = Registry.registerForHolder(BuiltInRegistries.MAP_DECORATION_TYPE,
            ResourceLocation.withDefaultNamespace("mansion"),
            new MapDecorationType(ResourceLocation.withDefaultNamespace("woodland_mansion"), true, 5393476, true, false));
    public static final Holder<MapDecorationType> RED_X = Registry.registerForHolder(BuiltInRegistries.MAP_DECORATION_TYPE,
            ResourceLocation.withDefaultNamespace("red_x"), new MapDecorationType(ResourceLocation.withDefaultNamespace("red_x"), true, -1, false, false));
}
