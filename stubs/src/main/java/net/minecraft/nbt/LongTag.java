// Stand-in for Minecraft's LongTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * Always a new tag here, whereas the game hands out cached LongTags for small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override
    public byte getId() { return TAG_LONG; }

    @Override
    public Number getAsNumber() { return value; }
}
