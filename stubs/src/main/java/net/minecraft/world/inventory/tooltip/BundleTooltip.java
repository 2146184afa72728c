// Stand-in for Minecraft's BundleTooltip (not the game): only what futurebackport calls.
package net.minecraft.world.inventory.tooltip;

import net.minecraft.world.item.component.BundleContents;

public record BundleTooltip(BundleContents contents) implements TooltipComponent {
}
