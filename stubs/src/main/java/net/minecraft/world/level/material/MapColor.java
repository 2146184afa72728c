// Stand-in for Minecraft's MapColor (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor GRASS = new MapColor(1, 0x7FB238);
    public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
    public static final MapColor FIRE = new MapColor(4, 0xFF0000);
    public static final MapColor ICE = new MapColor(5, 0xA0A0FF);
    public static final MapColor METAL = new MapColor(6, 0xA7A7A7);
    public static final MapColor PLANT = new MapColor(7, 0x007C00);
    public static final MapColor SNOW = new MapColor(8, 0xFFFFFF);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WATER = new MapColor(12, 0x4040FF);
    public static final MapColor WOOD = new MapColor(13, 0x8F7748);
    public static final MapColor QUARTZ = new MapColor(14, 0xFFFCF5);
    public static final MapColor COLOR_ORANGE = new MapColor(15, 0xD87F33);
    public static final MapColor COLOR_MAGENTA = new MapColor(16, 0xB24CD8);
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 0x6699D8);
    public static final MapColor COLOR_YELLOW = new MapColor(18, 0xE5E533);
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor(19, 0x7FCC19);
    public static final MapColor COLOR_PINK = new MapColor(20, 0xF27FA5);
    public static final MapColor COLOR_GRAY = new MapColor(21, 0x4C4C4C);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 0x999999);
    public static final MapColor COLOR_CYAN = new MapColor(23, 0x4C7F99);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 0x7F3FB2);
    public static final MapColor COLOR_BLUE = new MapColor(25, 0x334CB2);
    public static final MapColor COLOR_BROWN = new MapColor(26, 0x664C33);
    public static final MapColor COLOR_GREEN = new MapColor(27, 0x667F33);
    public static final MapColor COLOR_RED = new MapColor(28, 0x993333);
    public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);
    public static final MapColor PODZOL = new MapColor(34, 0x815631);
    public static final MapColor TERRACOTTA_WHITE = new MapColor(36, 0xD1B1A1);
    public static final MapColor TERRACOTTA_ORANGE = new MapColor(37, 0x9F5224);
    public static final MapColor TERRACOTTA_GRAY = new MapColor(43, 0x392923);
    public static final MapColor TERRACOTTA_LIGHT_GRAY = new MapColor(44, 0x876B62);
    public static final MapColor TERRACOTTA_BROWN = new MapColor(48, 0x4C3223);
    public static final MapColor WARPED_NYLIUM = new MapColor(55, 0x167E86);
    public static final MapColor WARPED_STEM = new MapColor(56, 0x3A8E8C);
    public static final MapColor GLOW_LICHEN = new MapColor(61, 0x7FA796);

    public final int id;
    public final int col;

    /**
     * This stub defines only some colors and stores none in a lookup. Minecraft's constructor
     * rejects ids outside 0 to 63 and records each color in an array indexed by id.
     */
    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
