// Stand-in for Minecraft's DyeColor (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE("white", MapColor.SNOW),
    ORANGE("orange", MapColor.COLOR_ORANGE),
    MAGENTA("magenta", MapColor.COLOR_MAGENTA),
    LIGHT_BLUE("light_blue", MapColor.COLOR_LIGHT_BLUE),
    YELLOW("yellow", MapColor.COLOR_YELLOW),
    LIME("lime", MapColor.COLOR_LIGHT_GREEN),
    PINK("pink", MapColor.COLOR_PINK),
    GRAY("gray", MapColor.COLOR_GRAY),
    LIGHT_GRAY("light_gray", MapColor.COLOR_LIGHT_GRAY),
    CYAN("cyan", MapColor.COLOR_CYAN),
    PURPLE("purple", MapColor.COLOR_PURPLE),
    BLUE("blue", MapColor.COLOR_BLUE),
    BROWN("brown", MapColor.COLOR_BROWN),
    GREEN("green", MapColor.COLOR_GREEN),
    RED("red", MapColor.COLOR_RED),
    BLACK("black", MapColor.COLOR_BLACK);

    /**
     * Only the name and map colour are held; Minecraft's dye colours also carry texture, firework
     * and text colours.
     */
    private final String name;
    private final MapColor mapColor;

    DyeColor(String name, MapColor mapColor) {
        this.name = name;
        this.mapColor = mapColor;
    }

    public MapColor getMapColor() { return mapColor; }

    public int getId() { return ordinal(); }

    public String getName() { return name; }

    public static DyeColor byId(int id) { return id >= 0 && id < values().length ? values()[id] : WHITE; }

    public static DyeColor byName(String name, DyeColor fallback) {
        for (DyeColor color : values()) if (color.name.equals(name)) return color;
        return fallback;
    }
}
