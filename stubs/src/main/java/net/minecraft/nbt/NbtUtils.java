// Stand-in for Minecraft's NbtUtils (not the game): only what futurebackport calls.
package net.minecraft.nbt;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static Tag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()});
    }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] data = tag.getIntArray(key);
        return data.length == 3 ? Optional.of(new BlockPos(data[0], data[1], data[2])) : Optional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        CompoundTag properties = new CompoundTag();
        state.getValues().forEach((property, value) -> properties.putString(property.getName(), ((Property) property).getName((Comparable) value)));
        if (!properties.isEmpty()) tag.put("Properties", properties);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
        var holder = id == null ? Optional.<net.minecraft.core.Holder.Reference<Block>>empty() : blocks.get(ResourceKey.create(Registries.BLOCK, id));
        if (holder.isEmpty()) return Blocks.AIR.defaultBlockState();
        BlockState state = holder.get().value().defaultBlockState();
        CompoundTag properties = tag.getCompound("Properties");
        for (Property property : state.getProperties()) {
            // A value that does not parse is skipped silently and the default stays; Minecraft
            // logs a warning for it.
            Optional value = property.getValue(properties.getString(property.getName()));
            if (value.isPresent()) state = state.setValue(property, (Comparable) value.get());
        }
        return state;
    }
}
