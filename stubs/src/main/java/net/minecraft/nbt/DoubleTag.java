// Stand-in for Minecraft's DoubleTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    /**
     * Always a new tag here, whereas the game reuses a ZERO instance for 0.
     */
    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

    @Override
    public byte getId() { return TAG_DOUBLE; }

    @Override
    public Number getAsNumber() { return value; }
}
