// Stand-in for Minecraft's TooltipComponent (not the game): only what futurebackport calls.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
