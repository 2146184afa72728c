// Stand-in for Minecraft's GameNarrator (not the game): only what futurebackport calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GameNarrator {
    public final List<String> spoken = new ArrayList<>();

    /**
     * This only records the text, and nothing is spoken.
     */
    public void sayNow(Component message) { spoken.add(message.getString()); }
}
