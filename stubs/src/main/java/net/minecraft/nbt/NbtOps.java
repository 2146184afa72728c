// Stand-in for Minecraft's NbtOps (not the game): only what futurebackport calls.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private static final String WRAPPER_MARKER = "";

    protected NbtOps() {
    }

    @Override
    public Tag empty() { return EndTag.INSTANCE; }

    @Override
    public Tag createNumeric(Number value) {
        // Keeps the boxed type; Minecraft's NbtOps makes a DoubleTag from every number here.
        return switch (value) {
            case Byte b -> ByteTag.valueOf(b);
            case Short s -> ShortTag.valueOf(s);
            case Integer i -> IntTag.valueOf(i);
            case Long l -> LongTag.valueOf(l);
            case Float f -> FloatTag.valueOf(f);
            case Double d -> DoubleTag.valueOf(d);
            // Other Number kinds: a fractional part gives a DoubleTag, else an IntTag or LongTag
            // by range.
            default -> {
                BigDecimal decimal = new BigDecimal(value.toString());
                if (decimal.scale() > 0) yield DoubleTag.valueOf(value.doubleValue());
                long whole = decimal.longValueExact();
                yield whole == (int) whole ? IntTag.valueOf((int) whole) : LongTag.valueOf(whole);
            }
        };
    }

    @Override
    public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }

    @Override
    public Tag createString(String value) { return StringTag.valueOf(value); }

    @Override
    public Tag createList(Stream<Tag> values) {
        List<Tag> list = values.toList();
        ListTag out = new ListTag();
        boolean mixed = list.stream().map(Tag::getId).distinct().count() > 1;
        for (Tag tag : list) {
            if (mixed && !(tag instanceof CompoundTag)) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put(WRAPPER_MARKER, tag);
                out.add(wrapper);
            } else {
                out.add(tag);
            }
        }
        return out;
    }

    @Override
    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((key, value) -> {
            if (value != EndTag.INSTANCE) tag.put(key, value);
        });
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream().map(tag -> tag instanceof CompoundTag c && c.size() == 1
                    && c.contains(WRAPPER_MARKER) ? c.get(WRAPPER_MARKER) : tag));
        }
        // Byte and long array tags give an error here, though Minecraft's NbtOps streams them.
        if (input instanceof IntArrayTag array) return DataResult.success(IntStream.of(array.getAsIntArray()).mapToObj(IntTag::valueOf));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : compound.getAllKeys()) map.put(key, compound.get(key));
        return DataResult.success(map);
    }

    @Override
    public String toString() { return "NBT"; }
}
