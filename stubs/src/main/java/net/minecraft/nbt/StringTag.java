// Stand-in for Minecraft's StringTag (not the game): only what futurebackport calls.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private static final StringTag EMPTY = new StringTag("");
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return value.isEmpty() ? EMPTY : new StringTag(value); }

    /**
     * Always wraps in double quotes; Minecraft uses single quotes instead when a double quote
     * comes before any single quote.
     */
    public static String quoteAndEscape(String text) { return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    @Override
    public byte getId() { return TAG_STRING; }

    @Override
    public StringTag copy() { return this; }

    @Override
    public String getAsString() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag other && value.equals(other.value); }

    @Override
    public int hashCode() { return value.hashCode(); }

    @Override
    public String toString() { return quoteAndEscape(value); }
}
