// Stand-in for Minecraft's ShortTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) { this.value = value; }

    /**
     * Always allocates here; Minecraft reuses cached instances for small values.
     */
    public static ShortTag valueOf(short value) { return new ShortTag(value); }

    @Override
    public byte getId() { return TAG_SHORT; }

    @Override
    public Number getAsNumber() { return value; }
}
