// Stand-in for Minecraft's NbtIo (not the game): only what futurebackport calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) writePayload(tag, out);
    }

    public static Tag readAnyTag(DataInput in) throws IOException {
        byte id = in.readByte();
        return id == Tag.TAG_END ? EndTag.INSTANCE : readPayload(id, in);
    }

    /** A gzipped file, such as a structure template: the root tag's type, its unused name, then its payload. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        // No size or depth limit applies here, unlike the game's readCompressed, which reads under
        // an NbtAccounter quota. A root that is not a compound fails here with a
        // ClassCastException, where the game throws an IOException.
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        byte id = data.readByte();
        data.readUTF();
        return (CompoundTag) readPayload(id, data);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag) {
            case ByteTag t -> out.writeByte(t.getAsByte());
            case ShortTag t -> out.writeShort(t.getAsShort());
            case IntTag t -> out.writeInt(t.getAsInt());
            case LongTag t -> out.writeLong(t.getAsLong());
            case FloatTag t -> out.writeFloat(t.getAsFloat());
            case DoubleTag t -> out.writeDouble(t.getAsDouble());
            case StringTag t -> out.writeUTF(t.getAsString());
            case IntArrayTag t -> {
                out.writeInt(t.size());
                for (int value : t.getAsIntArray()) out.writeInt(value);
            }
            case ListTag t -> {
                out.writeByte(t.isEmpty() ? Tag.TAG_END : t.getElementType());
                out.writeInt(t.size());
                for (Tag element : t) writePayload(element, out);
            }
            case CompoundTag t -> {
                for (String key : t.getAllKeys()) {
                    out.writeByte(t.get(key).getId());
                    out.writeUTF(key);
                    writePayload(t.get(key), out);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> throw new IOException("Cannot write tag " + tag);
        }
    }

    private static Tag readPayload(byte id, DataInput in) throws IOException {
        // Byte-array and long-array tags have no case here, so they end in the unknown-type
        // IOException, while the game reads both.
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(type, in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte type = in.readByte(); type != Tag.TAG_END; type = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(type, in));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
