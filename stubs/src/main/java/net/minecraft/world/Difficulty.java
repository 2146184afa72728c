// Stand-in for Minecraft's Difficulty (not the game): only what futurebackport calls.
package net.minecraft.world;

import net.minecraft.util.StringRepresentable;

public enum Difficulty implements StringRepresentable {
    PEACEFUL(0, "peaceful"), EASY(1, "easy"), NORMAL(2, "normal"), HARD(3, "hard");

    private final int id;
    private final String key;

    Difficulty(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() { return id; }
    public String getKey() { return key; }
    @Override public String getSerializedName() { return key; }

    public static Difficulty byId(int id) { return values()[Math.floorMod(id, 4)]; }
}
