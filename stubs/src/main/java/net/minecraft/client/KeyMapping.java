// Stand-in for Minecraft's KeyMapping (not the game): only what futurebackport calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name;

    public KeyMapping(String name, int defaultKey, String category) { this.name = name; }
    public String getName() { return name; }
}
