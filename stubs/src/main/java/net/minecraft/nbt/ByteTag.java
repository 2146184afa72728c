// Stand-in for Minecraft's ByteTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }

    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * Allocates a new tag on each call, whereas the game's valueOf hands back a cached ByteTag for
     * every byte value.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override
    public byte getId() { return TAG_BYTE; }

    @Override
    public Number getAsNumber() { return value; }
}
