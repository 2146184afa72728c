// Stand-in for Minecraft's ClientTooltipComponent (not the game): only what futurebackport calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public interface ClientTooltipComponent {
    /** The client tooltip factories NeoForge collected (RegisterClientTooltipComponentFactoriesEvent), by tooltip data class. */
    java.util.Map<Class<?>, java.util.function.Function<net.minecraft.world.inventory.tooltip.TooltipComponent, ClientTooltipComponent>> FACTORIES = new java.util.HashMap<>();

    static ClientTooltipComponent create(net.minecraft.world.inventory.tooltip.TooltipComponent data) {
        // Only factories in the map are tried; the game's create also builds bundle tooltips
        // itself.
        var factory = FACTORIES.get(data.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return factory.apply(data);
    }

    int getHeight();

    int getWidth(Font font);

    default void renderImage(Font font, int x, int y, GuiGraphics guiGraphics) { }
}
