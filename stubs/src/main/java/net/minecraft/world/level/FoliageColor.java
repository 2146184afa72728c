// Stand-in for Minecraft's FoliageColor (not the game): only what futurebackport calls.
package net.minecraft.world.level;

public final class FoliageColor {
    private FoliageColor() { }
    public static int getDefaultColor() { return 0x48B518; }
}
