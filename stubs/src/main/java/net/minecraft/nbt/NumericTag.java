// Stand-in for Minecraft's NumericTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public long getAsLong() { return getAsNumber().longValue(); }

    public int getAsInt() { return getAsNumber().intValue(); }

    public short getAsShort() { return getAsNumber().shortValue(); }

    public byte getAsByte() { return getAsNumber().byteValue(); }

    public double getAsDouble() { return getAsNumber().doubleValue(); }

    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override
    public NumericTag copy() { return this; }

    @Override
    public boolean equals(Object o) { return o instanceof NumericTag other && other.getId() == getId() && other.getAsNumber().equals(getAsNumber()); }

    @Override
    public int hashCode() { return getAsNumber().hashCode(); }

    @Override
    public String toString() {
        String suffix = switch (getId()) {
            case TAG_BYTE -> "b";
            case TAG_SHORT -> "s";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
        return getAsNumber() + suffix;
    }
}
