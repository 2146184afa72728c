// Stand-in for Minecraft's Stat (not the game): only what futurebackport calls.
package net.minecraft.stats;

/**
 * Unlike the game's Stat, this is no scoreboard objective criterion.
 */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }
    public String format(int amount) { return formatter.format(amount); }

    @Override public String toString() { return "Stat{" + type.getRegistry().key().location() + ":" + value + "}"; }
}
