// Stand-in for Minecraft's MapDecorationTypes (not the game): only what futurebackport calls.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> WOODLAND_MANSION = Registry.registerForHolder(BuiltInRegistries.MAP_DECORATION_TYPE,
            ResourceLocation.withDefaultNamespace("woodland_mansion"),
            new MapDecorationType(ResourceLocation.withDefaultNamespace("woodland_mansion"), true, 5393476, true, false));
}
