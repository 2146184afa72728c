// Stand-in for Minecraft's MapDecorations (not the game): only what futurebackport calls.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public record MapDecorations(Map<String, Entry> decorations) {
    public static final MapDecorations EMPTY = new MapDecorations(Map.of());
    public static final Codec<MapDecorations> CODEC = Codec.unboundedMap(Codec.STRING, Entry.CODEC).xmap(MapDecorations::new, MapDecorations::decorations);

    public MapDecorations withDecoration(String id, Entry entry) {
        Map<String, Entry> copy = new LinkedHashMap<>(decorations);
        copy.put(id, entry);
        return new MapDecorations(copy);
    }

    public record Entry(Holder<MapDecorationType> type, double x, double z, float rotation) {
        /**
         * An unknown type id throws here, while the game's registry codec reports a decode error
         * instead.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.<Holder<MapDecorationType>>xmap(id -> BuiltInRegistries.MAP_DECORATION_TYPE.getHolder(id).orElseThrow(),
                        holder -> holder.unwrapKey().orElseThrow().location()).fieldOf("type").forGetter(Entry::type),
                Codec.DOUBLE.fieldOf("x").forGetter(Entry::x),
                Codec.DOUBLE.fieldOf("z").forGetter(Entry::z),
                Codec.FLOAT.fieldOf("rotation").forGetter(Entry::rotation)
        ).apply(instance, Entry::new));
    }
}
