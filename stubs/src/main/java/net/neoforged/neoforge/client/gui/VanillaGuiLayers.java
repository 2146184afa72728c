// Stand-in for NeoForge's VanillaGuiLayers (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, EXPERIENCE_BAR);
    private VanillaGuiLayers() { }
}
