// Stand-in for Minecraft's TicketType (not the game): only what futurebackport calls.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;

    private TicketType(String name) { this.name = name; }

    /**
     * The comparator and lifespan are dropped, while the game keeps both.
     */
    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name); }

    @Override public String toString() { return name; }
}
