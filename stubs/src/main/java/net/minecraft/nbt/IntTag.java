// Stand-in for Minecraft's IntTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * Always a new tag here, whereas the game hands out cached IntTags for small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override
    public byte getId() { return TAG_INT; }

    @Override
    public Number getAsNumber() { return value; }
}
