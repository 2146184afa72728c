// Stand-in for Minecraft's DyeItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's dye, this dyes no sheep or sign.
 */
public class DyeItem extends Item {
    private final DyeColor dyeColor;

    public DyeItem(DyeColor dyeColor, Properties properties) {
        super(properties);
        this.dyeColor = dyeColor;
    }

    public DyeColor getDyeColor() { return dyeColor; }
}
