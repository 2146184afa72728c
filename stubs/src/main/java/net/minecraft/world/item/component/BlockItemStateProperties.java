// Stand-in for Minecraft's BlockItemStateProperties (not the game): only what futurebackport calls.
package net.minecraft.world.item.component;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());
    public static final Codec<BlockItemStateProperties> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING).xmap(BlockItemStateProperties::new, BlockItemStateProperties::properties);
    /**
     * Encodes through the map codec as a tag; the game writes the map as plain strings on the
     * wire, so the bytes differ.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockItemStateProperties> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public BlockState apply(BlockState state) {
        for (Property<?> property : state.getProperties()) state = set(state, property, properties.get(property.getName()));
        return state;
    }

    private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> property, String text) {
        return text == null ? state : property.getValue(text).map(value -> state.setValue(property, value)).orElse(state);
    }
}
