// Stand-in for Minecraft's FloatTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    /**
     * Always a new tag here, whereas the game reuses a ZERO instance for 0.
     */
    public static FloatTag valueOf(float value) { return new FloatTag(value); }

    @Override
    public byte getId() { return TAG_FLOAT; }

    @Override
    public Number getAsNumber() { return value; }
}
