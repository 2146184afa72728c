package dev.velvodex.futurebackport.bundle;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/** Tooltip data for a bundle with a selectable entry. */
public record SelectableBundleTooltip(ItemStack bundle) implements TooltipComponent {
}
