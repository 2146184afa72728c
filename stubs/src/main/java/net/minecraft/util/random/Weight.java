// Stand-in for Minecraft's Weight (not the game): only what futurebackport calls.
package net.minecraft.util.random;

public final class Weight {
    private final int value;

    private Weight(int value) { this.value = value; }

    public static Weight of(int value) {
        if (value < 0) throw new IllegalArgumentException("Weight should be >= 0");
        return new Weight(value);
    }

    public int asInt() { return value; }

    @Override public boolean equals(Object o) { return o instanceof Weight w && w.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return Integer.toString(value); }
}
