/*
 * Item holding a fixed dye colour, which a happy ghast reports as its harness colour when worn in
 * the body slot.
 */
package dev.velvodex.futurebackport.skies;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;

public final class HarnessItem extends Item {
    private final DyeColor color;

    public HarnessItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor color() {
        return color;
    }
}
