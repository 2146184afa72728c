// Stand-in for Minecraft's MapDecorationType (not the game): only what futurebackport calls.
package net.minecraft.world.level.saveddata.maps;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record MapDecorationType(ResourceLocation assetId, boolean showOnItemFrame, int mapColor, boolean explorationMapElement, boolean trackCount) {
    public static final Codec<Holder<MapDecorationType>> CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> BuiltInRegistries.MAP_DECORATION_TYPE.getHolder(id).<DataResult<Holder<MapDecorationType>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown map decoration type " + id)),
            holder -> BuiltInRegistries.MAP_DECORATION_TYPE.getKey(holder.value()));
}
